package ui;

import ir.torlerix.pasazh.CreateEditProductActivity;
import android.view.View;

import com.yuyakaido.android.cardstackview.Direction;

import ir.torlerix.pasazh.ProductAlbumActivity;

/**
 * Case 8 (ProductAlbumActivity's dislike button): swipes the top card to the left.
 * Case 6 (the product form's more-info row): turns its switch over.
 */
public class MoreInfoClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public MoreInfoClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((CreateEditProductActivity) owner).moreInfoSwitch.toggle();
                break;
            case 8:
                ((ProductAlbumActivity) owner).cardStackView.swipe(Direction.Left);
                break;
        }
    }
}
