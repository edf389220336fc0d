package shop;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import ir.torlerix.pasazh.ShopActivity;

/** The shop's name and logo show in the toolbar once the header has scrolled away. */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final ShopActivity activity;

    public AppBarOffsetListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset == 0;
        activity.shopTitleLayout.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
    }
}
