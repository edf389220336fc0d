package shopadmin;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import ir.torlerix.pasazh.ShopAdminActivity;

/** The toolbar shows the shop's name and score once the header has scrolled away. */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final ShopAdminActivity activity;

    public AppBarOffsetListener(ShopAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean collapsed = appBarLayout.getTotalScrollRange() > 0
                && -verticalOffset >= appBarLayout.getTotalScrollRange();
        activity.shopTitleContainer.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
    }
}
