package controllers;

import DataModels.Product;

import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;

/**
 * A swiped album card: right likes its product, left dislikes it; near the end of the stack the
 * next products are asked for, unless the album was handed its products.
 */
public class AlbumCardStackListener implements CardStackListener {
    private final AlbumController controller;

    public AlbumCardStackListener(AlbumController controller) {
        this.controller = controller;
    }

    @Override
    public void onCardSwiped(Direction direction) {
        int swiped = controller.layoutManager.getTopPosition() - 1;
        Product product = controller.adapter.products.get(swiped);
        ProductActionHelper.like(controller.context, product, direction == Direction.Right);
        if (controller.productFilter != null && swiped >= controller.adapter.products.size() - 3) {
            controller.loadProducts();
        }
    }
}
