package shopadmin;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.CreateEditProductActivity;

import ir.torlerix.pasazh.ShopAdminActivity;

/** The add-product button's menu: opened over a background, and the button restored after it. */
public class FabActions {

    public static final Runnable restoreFab = () -> ShopAdminActivity.addProductFab.extend();

    /** Shows the gallery and Instagram options above the button; a tap beside them closes them. */
    public static void open(ShopAdminActivity activity) {
        activity.fabMenuOpen = true;
        activity.addProductFab.shrink();
        activity.addProductFab.animate().rotation(45);
        activity.addProductBackgroundView.setVisibility(View.VISIBLE);
        activity.addProductGalleryButton.setVisibility(View.VISIBLE);
        activity.addProductInstagramButton.setVisibility(View.VISIBLE);
        activity.addProductGalleryButton.animate().translationY(-activity.addProductFab.getHeight());
        activity.addProductInstagramButton.animate().translationY(-2 * activity.addProductFab.getHeight());
        activity.addProductBackgroundView.setOnClickListener(view -> activity.collapseFabMenu());
        activity.addProductGalleryButton.setOnClickListener(view -> {
            activity.collapseFabMenu();
            activity.startActivity(new Intent(activity, CreateEditProductActivity.class).putExtra("mode", 0).putExtra("shop", activity.shop));
        });
    }
}
