package DataModels;

import android.view.View;

import controllers.ProductActionHelper;

import ir.torlerix.pasazh.ProductAlbumActivity;

/**
 * Case 8 (ProductAlbumActivity's cart button): puts the top card's product in the cart, the
 * button's spinner showing until the answer.
 */
public class AddToCartClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public AddToCartClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                ProductAlbumActivity activity = (ProductAlbumActivity) owner;
                Product product = activity.albumController.currentProduct();
                if (product == null) {
                    return;
                }
                activity.cartProgressBar.setVisibility(View.VISIBLE);
                ProductActionHelper.addToCart(activity, product, activity::resetCartButton);
                break;
        }
    }
}
