/*
 * Shows an order-status screen as a tabbed ViewPager whose pages come from
 * OrderStatusPagerAdapter, opened at the page given by the "tab" intent extra. The status bar is
 * styled by API level and dark mode. A reusable pager scroller is swapped in by reflection before
 * the adapter is attached. While resumed, a broadcast receiver listens for the
 * "eps_ReloadUserBuyHistory" action and moves the pager to its second page. The receiver is
 * registered in onResume and unregistered in onDestroy.
 */
package ir.torlerix.pasazh;

import Views.TabLayoutFont;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import adapters.pager.OrderStatusPagerAdapter;

import utils.AppUtils;
import utils.SmoothViewPagerScroller;

import java.lang.reflect.Field;

import ui.listeners.click.FinishClickListener;

public class OrderStatusActivity extends AppCompatActivity {

    public ImageButton bFinish;
    public ViewPager viewPager;
    public TabLayoutFont tabLayout;

    public int tabIndex;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setLocale(this, "en");
        setContentView(R.layout.activity_order_status);
        context = this;
        AppUtils.applyConfiguration(this, getResources().getConfiguration());

        // The light status bar flag exists only from API 23, so older devices get a dark status
        // bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // In dark mode the status bar takes the background color, while light mode keeps the
            // default color with dark status bar icons.
            if (AppUtils.isDarkMode(context)) {
                AppUtils.setStatusBarColor(context, getWindow(),
                        R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            AppUtils.setStatusBarColor(context, getWindow(),
                    R.color.colorPrimaryDark);
        }

        viewPager = ((ViewPager) findViewById(R.id.viewpager));
        bFinish = ((ImageButton) findViewById(R.id.ibFinish));
        tabLayout = ((TabLayoutFont) findViewById(R.id.tab_layout));

        // Without a "tab" extra the pager opens at index 3; an extra of 0 opens the first page.
        tabIndex = getIntent().getIntExtra("tab", 3);
        bFinish.setOnClickListener(new FinishClickListener(OrderStatusActivity.this));
        // If the reflective swap fails, the exception is swallowed and the pager keeps its default
        // scroller.
        try {
            // Replace the pager's private scroller with a custom one
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            SmoothViewPagerScroller viewPagerScroller = new SmoothViewPagerScroller(context, new LinearInterpolator());
            scroller.set(viewPager, viewPagerScroller);
        } catch (Exception e) {
        }
        viewPager.setAdapter(new OrderStatusPagerAdapter(getSupportFragmentManager()));
        // Keeps up to three pages on each side of the current page alive instead of recreating
        // them when they scroll off.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(tabIndex);
        // Linking after setCurrentItem lets the tab strip select the tab matching the page already
        // shown.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, and that exception is ignored here.
            unregisterReceiver(reloadReceiver);
        }catch (Exception e){
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerReceiver(this, reloadReceiver);
    }

    // Switches to the second tab when the buy history is reloaded
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eps_ReloadUserBuyHistory")) {
                // Index 1 is the second page, and true makes the move a smooth scroll.
                viewPager.setCurrentItem(1, true);
            }
        }
    };
}
