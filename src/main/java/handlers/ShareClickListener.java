package handlers;

import DataModels.Product;

import android.view.View;

import controllers.ProductActionHelper;

import ir.torlerix.pasazh.ProductAlbumActivity;

/**
 * Case 8 (ProductAlbumActivity's share button, for commission products): shares the top card's
 * product link, the button disabled with its spinner until the answer.
 */
public class ShareClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ShareClickListener(Object owner, int n) {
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
                activity.shareButton.setEnabled(false);
                activity.shareAnimation.setVisibility(View.GONE);
                activity.shareProgressBar.setVisibility(View.VISIBLE);
                ProductActionHelper.share(activity, product, activity::resetShareButton);
                break;
        }
    }
}
