package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import DataModels.Shop;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A shop's page: loaded by its id, its tabs, header buttons, broadcasts and back. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String SHOP = "{\"shop\":{\"uid\":7,\"name\":\"Gol\",\"slug\":\"gol\",\"description\":\"Flowers\","
        + "\"tell\":\"02155\",\"mobile\":\"0912\",\"silver\":1,\"is_follow\":true}}";

    private static Intent intent(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop_uid", 7);
        return tab == -1 ? intent : intent.putExtra("tab", tab);
    }

    private ShopActivity open(Intent intent) throws Exception {
        api.server.answer("/api/v4/shop/get", SHOP);
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.pagerHolder != null);
        return activity;
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withoutAnIdTheSplashOpens() {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheShopOnTabThreeWithItsDiscountCodes() throws Exception {
        api.server.answer("/api/v4/discount-code/list", "{\"discount_codes\":[{\"id\":1,\"title\":\"Spring\",\"key\":\"GOL10\",\"percent\":10}]}");
        ShopActivity activity = open(intent(-1));
        ApiHost.await(() -> activity.discountLayout.getVisibility() == View.VISIBLE);

        assertEquals("Gol", activity.shopName.getText().toString());
        assertEquals(View.VISIBLE, activity.silverShopBadge.getVisibility());
        assertEquals(View.VISIBLE, activity.unfollowText.getVisibility());
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertTrue(api.server.requests().get(0).body.contains("shop_id=7"));

        activity.discountLayout.performClick();
        assertTrue(latest().getListView().getAdapter().getItem(0).toString().contains("GOL10"));
    }

    @Test
    public void backReturnsToTheStartTabBeforeClosing() throws Exception {
        ShopActivity activity = open(intent(1));
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.tabLayout.getTabAt(2).select();
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareContactAndBadgeAct() throws Exception {
        ShopActivity activity = open(intent(-1));

        activity.shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("gol"));

        activity.contactText.performClick();
        latest().getListView().performItemClick(null, 1, 1);
        assertEquals("tel:0912", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.silverShopBadge.performClick();
        assertTrue(latest().isShowing());
    }

    @Test
    public void aFollowChangeSkipsThePendingPlaceOnceAndStoryDeletionReloads() throws Exception {
        ShopActivity activity = open(intent(-1));
        Shop shop = new Shop();
        shop.is_follow = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop", shop);
        activity.followPending = true;

        activity.sendBroadcast(new Intent("eps_FollowChanges").setPackage(activity.getPackageName()).putExtra("bundle", bundle));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.unfollowText.getVisibility());
        assertEquals(View.VISIBLE, activity.followToolbarText.getVisibility());
        assertFalse(activity.followPending);

        int asked = api.server.requests().size();
        activity.sendBroadcast(new Intent("eps_story_deleted").setPackage(activity.getPackageName()));
        ShadowLooper.idleMainLooper();
        ApiHost.await(() -> api.server.requests().size() > asked);
        assertTrue(api.server.requests().stream().filter(r -> r.path.endsWith("shop/get")).count() == 2);
    }

    @Test
    public void savedStateIsUsedOnlyWithAllFourKeys() throws Exception {
        Bundle saved = new Bundle();
        saved.putInt("shop_uid", 9);
        saved.putBoolean("isAdminMode", false);
        saved.putBoolean("isAdminDemoMode", true);
        ShopActivity partial = Robolectric.buildActivity(ShopActivity.class, intent(-1)).create(saved).get();
        assertEquals(7, partial.shopId);

        saved.putBoolean("isSellerType", true);
        ShopActivity restored = Robolectric.buildActivity(ShopActivity.class, intent(-1)).create(saved).get();
        assertEquals(9, restored.shopId);
        assertEquals(View.GONE, restored.followToolbarLayout.getVisibility());
    }
}
