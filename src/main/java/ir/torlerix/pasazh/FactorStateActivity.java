/*
 * Shows a tabbed ViewPager whose content depends on the "mode" intent extra. In mode 1 it shows a
 * buy-history pager. In mode 2 it reveals the horizontal stats row, shows a shop factor pager for
 * the "shop" extra and requests that shop's sell statistics, while the "tab" extra picks the first
 * page. reloadReceiver is registered through Analytics.register in onResume and unregistered in
 * onDestroy, and on its action it moves a mode-1 pager to page 1. collapse and expand animate a
 * view's height with CollapseAnimation and ExpandAnimation and record the last direction in
 * collapsed.
 */
package ir.torlerix.pasazh;

import DataModels.Shop;

import Views.PasazhTextView;
import Views.TabLayoutFont;

import adapters.BuyHistoryPagerAdapter;
import adapters.ShopFactorPagerAdapter;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import api.ApiRequest;

import base.BaseActivity;

import callbacks.SellStatsCallback;
import callbacks.TabSelectRunnable;

import java.lang.reflect.Field;

import listeners.CloseClickListener;

import shopapi.ShopSellStatsRequest;

import tasks.ScrollViewRunnable;

import utils.SmoothViewPagerScroller;
import utils.ThemeHelper;

public class FactorStateActivity extends BaseActivity
{
    public Shop shop;
    /**
     * Set by collapse and expand when they start, so it reflects the last requested direction even
     * while an animation is still running.
     */
    public boolean collapsed = false;
    public int mode;
    public int initialTab;
    public static final int DEFAULT_MODE = 0;
    public ShopFactorPagerAdapter factorAdapter;
    public TabLayoutFont tabLayout;
    public ImageButton closeButton;
    public PasazhTextView titleText, paidSellText, unpaidSellText, fullSellText, sellCountText, cancelCountText, successSellText;
    public ViewPager viewPager;
    public LinearLayout fullSellLayout, paidSellLayout, unpaidSellLayout;
    public ProgressBar fullSellProgress, paidSellProgress, unpaidSellProgress, sellCountProgress, cancelCountProgress, successSellProgress;
    public HorizontalScrollView scrollView;
    /**
     * Points at this activity; set in onCreate and handed to the inner listener, the receiver's
     * mode check and the requests.
     */
    public FactorStateActivity hostActivity;

    public void collapse(final View v) {
        collapsed = true;
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new CollapseAnimation(v, initialHeight);
        // Duration is 4 ms per dp of height, e.g. 300 px at density 2.0 is 150 dp, giving 600 ms.
        int measuredHeightAsDp = (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(measuredHeightAsDp * 4);
        v.startAnimation(a);
    }

    public void expand(final View v) {
        collapsed = false;
        // Measures at the parent's exact width with unbounded height to learn the wrap-content
        // height before the view is shown, so the parent must already have a width.
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        final int targetHeight = v.getMeasuredHeight();
        // Starting at one pixel before becoming visible keeps the first frame from drawing at full
        // height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation(v, targetHeight);
        int measuredHeightAsDp = (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(measuredHeightAsDp * 4);
        v.startAnimation(a);
    }



    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor_state);
        hostActivity       = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        // From Android M, day mode uses the light status bar flag and night mode colors the bar;
        // older versions always get the primary dark color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ThemeHelper.isNightMode(hostActivity))
                ThemeHelper.setStatusBarColor(hostActivity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else
            ThemeHelper.setStatusBarColor(hostActivity, getWindow(), R.color.colorPrimaryDark);

        viewPager       = findViewById(R.id.viewpager);
        closeButton     = findViewById(R.id.ibFinish);
        tabLayout       = findViewById(R.id.tab_layout);
        titleText       = findViewById(R.id.tvTitle);
        paidSellText    = findViewById(R.id.tvPaidSell);
        unpaidSellText  = findViewById(R.id.tvUnpaidSell);
        fullSellText    = findViewById(R.id.tvFullSell);
        sellCountText   = findViewById(R.id.tvSellCount);
        cancelCountText = findViewById(R.id.tvCancelCount);
        successSellText = findViewById(R.id.tvSuccessSell);
        scrollView      = findViewById(R.id.hScrollView);

        fullSellLayout   = findViewById(R.id.llFullSell);
        paidSellLayout   = findViewById(R.id.llPaidSell);
        unpaidSellLayout = findViewById(R.id.llUnpaidSell);

        fullSellProgress   = findViewById(R.id.pbFullSell);
        paidSellProgress   = findViewById(R.id.pbPaidSell);
        unpaidSellProgress = findViewById(R.id.pbUnpaidSell);
        sellCountProgress  = findViewById(R.id.pbSellCount);
        cancelCountProgress  = findViewById(R.id.pbCancelCount);
        successSellProgress  = findViewById(R.id.pbSuccessSell);

        // Defaults are tab 3 and mode -1; a mode other than 1 or 2 leaves the pager without an
        // adapter.
        initialTab = getIntent().getIntExtra("tab", 3);
        mode       = getIntent().getIntExtra("mode", -1);
        if( mode == 2)
            scrollView.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new CloseClickListener(this, 7));

        // Swap the pager's internal scroller for a smoother one via reflection
        try
        {
            // Replaces the pager's private scroller field via reflection; if the field is missing
            // or inaccessible the exception is swallowed and the default scroller stays.
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SmoothViewPagerScroller scroller = new SmoothViewPagerScroller(hostActivity, new LinearInterpolator());
            mScroller.set(viewPager, scroller);
        }
        catch (Exception e){}

        if( mode == 1)
        {
            titleText.setText("سفارشات من");
            viewPager.setAdapter(new BuyHistoryPagerAdapter(getSupportFragmentManager()));
            // Three offscreen pages are kept on each side, so nearby pages keep their state when
            // swiped.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(initialTab);

            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabGravity(0);
            tabLayout.setTabMode(1);
        }
        if( mode == 2)
        {
            // The shop is read only when the extra exists; it feeds both the adapter and the stats
            // request's shop uid.
            if (getIntent().hasExtra("shop"))
                shop = (Shop) getIntent().getSerializableExtra("shop");

            titleText.setText(R.string.string_my_factor);
            viewPager.setAdapter(factorAdapter = new ShopFactorPagerAdapter(getSupportFragmentManager(), shop));
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(initialTab);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabGravity(0);
            tabLayout.setTabMode(0);
            // Both runnables are queued rather than run now, so they execute after onCreate has
            // returned; the tab runnable also waits 500 ms.
            scrollView.post(new ScrollViewRunnable(this,4));
            viewPager.postDelayed(new TabSelectRunnable(this, viewPager.getCurrentItem()),500);
            // Asks for the failed sell count, the sell count and the success rate along with the
            // stats; SellStatsCallback receives the reply.
            ApiRequest apiRequest = new ShopSellStatsRequest(hostActivity, 2);
            apiRequest.setShopUid(shop.uid);
            apiRequest.addParam("include_fail_sell_count", 1);
            apiRequest.addParam("include_sell_count", 1);
            apiRequest.addParam("include_sell_success_rate", 1);
            apiRequest.send(new SellStatsCallback(this));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrollStateChanged(int i) {}
                @Override
                public final void onPageScrolled(int i, float v, int i1) {}
                @Override
                public final void onPageSelected(int i)
                {
                    // Each page selection queues another TabSelectRunnable for the new position
                    // after the same 500 ms delay.
                    viewPager.postDelayed(new TabSelectRunnable(hostActivity, i),500);
                }
            });
        }
    }





    public BroadcastReceiver reloadReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Only the "eps_ReloadUserBuyHistory" action is handled, and only a mode-1 screen
            // reacts by moving to page 1.
            if(intent.getAction().equals("eps_ReloadUserBuyHistory"))
            {
                if (hostActivity.mode == 1)
                    viewPager.setCurrentItem(1);
            }
        }
    };

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Exceptions from unregistering, such as when the receiver was never registered, are
        // ignored so teardown continues.
        try
        {
            unregisterReceiver(reloadReceiver);
        }catch (Exception e){}
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        Analytics.register(this, reloadReceiver);
    }
}
