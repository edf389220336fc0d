package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Shop;
import a.FactorMode;
import adapters.FactorListFragment;
import analytics.Analytics;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The order pagers: the buy history, a shop's factors with its sale figures, and the order states. */
@RunWith(RobolectricTestRunner.class)
public class FactorStateActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private void answerRows(String path) throws Exception {
        api.server.answer(path, new JSONObject().put("factor_contents", new JSONArray().put(FactorContentActivityTest.content())).toString());
    }

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The shown page's list, once its rows have come. */
    private static View shownRow(FragmentActivity activity, ViewPager pager) throws Exception {
        FactorListFragment page = (FactorListFragment) ((FragmentPagerAdapter) pager.getAdapter())
            .instantiateItem(pager, pager.getCurrentItem());
        ApiHost.await(() -> page.list != null && page.list.getAdapter() != null);
        page.list.measure(0, 0);
        page.list.layout(0, 0, 1080, 1920);
        return page.list.getChildAt(0);
    }

    @Test
    public void theBuyHistoryListsTheUsersOrdersAndOpensOneAsItsBuyer() throws Exception {
        answerRows("/api/v4/user/buy-history");
        FactorStateActivity activity = open(FactorStateActivity.class, new Intent().putExtra("mode", 1));

        assertEquals("سفارشات من", activity.titleText.getText().toString());
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals(TabLayout.MODE_FIXED, activity.tabLayout.getTabMode());
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        View row = shownRow(activity, activity.viewPager);
        assertEquals("در انتظار فروشنده", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        assertTrue(api.server.requests().stream().anyMatch(r -> r.body.equals("tab=3")));

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FactorContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("factor_content_uid", -1));
        assertEquals(FactorMode.Type.user, next.getSerializableExtra("mode"));

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShopsFactorsShowItsSaleFiguresAndOpenAsItsShop() throws Exception {
        answerRows("/api/v4/shop/factors");
        api.server.answer("/api/v4/shop/sell-stats", "{\"full_sell\":1250000,\"paid_sell\":1000000,\"unpaid_sell\":250000,"
            + "\"sell_count\":12,\"fail_sell_count\":2,\"sell_success_rate\":83}");
        Shop shop = new Shop();
        shop.uid = 42;
        FactorStateActivity activity = open(FactorStateActivity.class, new Intent().putExtra("mode", 2).putExtra("shop", shop).putExtra("tab", 1));

        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals(TabLayout.MODE_SCROLLABLE, activity.tabLayout.getTabMode());
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        ApiHost.await(() -> activity.successSellText.length() > 0);
        assertEquals("1,250,000 تومان", activity.fullSellText.getText().toString());
        assertEquals("2", activity.cancelCountText.getText().toString());
        assertEquals("83%", activity.successSellText.getText().toString());
        assertEquals(View.GONE, activity.fullSellProgress.getVisibility());
        assertTrue(api.server.requests().stream().anyMatch(r -> r.body.equals(
            "shop_uid=42&include_fail_sell_count=1&include_sell_count=1&include_sell_success_rate=1")));

        shownRow(activity, activity.viewPager).performClick();
        assertEquals(FactorMode.Type.shop, shadowOf(activity).getNextStartedActivity().getSerializableExtra("mode"));
        assertTrue(api.server.requests().stream().anyMatch(r -> r.body.equals("shop_uid=42&tab=1")));
    }

    @Test
    public void theReloadBroadcastMovesOnlyTheBuyHistoryToPageOne() throws Exception {
        FactorStateActivity history = open(FactorStateActivity.class, new Intent().putExtra("mode", 1));
        Shop shop = new Shop();
        FactorStateActivity shopFactors = open(FactorStateActivity.class, new Intent().putExtra("mode", 2).putExtra("shop", shop));

        Analytics.sendBroadcast(RuntimeEnvironment.getApplication(), "eps_ReloadUserBuyHistory");
        ShadowLooper.idleMainLooper();

        assertEquals(1, history.viewPager.getCurrentItem());
        assertEquals(3, shopFactors.viewPager.getCurrentItem());
    }

    @Test
    public void orderStatusPagesTheOrdersAndFollowsTheReload() throws Exception {
        OrderStatusActivity activity = open(OrderStatusActivity.class, new Intent());

        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals(TabLayout.MODE_FIXED, activity.tabLayout.getTabMode());
        assertEquals(3, activity.viewPager.getCurrentItem());

        Analytics.sendBroadcast(activity, "eps_ReloadUserBuyHistory");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.bFinish.performClick();
        assertTrue(activity.isFinishing());
    }
}
