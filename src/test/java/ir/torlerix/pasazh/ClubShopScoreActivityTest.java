package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Shop;
import DataModels.User;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import controllers.UserController;
import java.net.URL;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The club and shop-score pages: their URLs, back on the club's pages, opening a shop, closing. */
@RunWith(RobolectricTestRunner.class)
public class ClubShopScoreActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    @After
    public void forgetUser() {
        UserController.cachedUser = null;
    }

    private ClubShopScoreActivity open(Intent intent, Bundle saved) throws Exception {
        CartActivityTest.config(api.server, "{\"pasazh-club-url\":\"https://club.shop.example/\","
            + "\"pasazh-club-main-url\":\"https://club.shop.example/main\","
            + "\"club-urls-back-handle\":\"[\\\"https://club.shop.example/prizes\\\"]\","
            + "\"shop-scores-url\":\"https://scores.shop.example/\"}");
        ActivityController<ClubShopScoreActivity> controller = Robolectric.buildActivity(ClubShopScoreActivity.class, intent);
        return (saved == null ? controller.setup() : controller.setup(saved)).get();
    }

    private static Shop shop() {
        Shop shop = new Shop();
        shop.access_token = "AT";
        return shop;
    }

    @Test
    public void theClubOpensWithTheKeptUsersTokenAndBackOnAListedPageGoesToItsMain() throws Exception {
        User user = new User();
        user.token = "TK";
        UserController.cachedUser = user;
        ClubShopScoreActivity activity = open(new Intent().putExtra("mode", 1), null);
        WebView web = activity.webView;
        assertEquals("https://club.shop.example/?token=TK&ref=android&isDarkMode=0", shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.LoadingDialog.isShowing());

        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        ApiHost.await(() -> !activity.LoadingDialog.isShowing());
        assertFalse(activity.LoadingDialog.isShowing());

        View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        web.loadUrl("https://club.shop.example/prizes?ref=android");
        assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://club.shop.example/main", shadowOf(web).getLastLoadedUrl());
        View.OnLongClickListener longClick = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnLongClickListener");
        assertTrue(longClick.onLongClick(web) && !web.isLongClickable());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://exit/");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScoresOfTheSavedModeOpenAShopAndToastAnError() throws Exception {
        RuntimeEnvironment.setQualifiers("+night");
        Bundle saved = new Bundle();
        saved.putSerializable("mode", 2);
        saved.putSerializable("shop", shop());
        ClubShopScoreActivity activity = open(new Intent().putExtra("mode", 1), saved);
        WebView web = activity.webView;
        assertEquals("https://scores.shop.example/AT?ref=android&v=400&isDarkMode=1", shadowOf(web).getLastLoadedUrl());

        api.server.answer("/api/v4/shop/get-shop-info", "{\"shop\":{\"uid\":7,\"name\":\"گالری\"}}");
        WebViewClient client = shadowOf(web).getWebViewClient();
        web.loadUrl("https://scores.shop.example/list?open-shop=7");
        client.doUpdateVisitedHistory(web, web.getUrl(), false);
        ApiHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(7, shop.getIntExtra("shop_uid", -1));
        assertTrue(api.server.requests().stream().anyMatch(r -> r.path.endsWith("shop/get-shop-info") && r.body.contains("shop_uid=7")));

        api.server.answer("/api/v4/shop/get-shop-info", 404, "فروشگاه پیدا نشد");
        client.doUpdateVisitedHistory(web, web.getUrl(), false);
        ApiHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("فروشگاه پیدا نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parseQueryDecodesEachPairAndKeepsARepeatedKeysLast() throws Exception {
        Map<String, String> query = ClubShopScoreActivity.parseQuery(new URL("https://s.example/p?a=1&open-shop=x%20y&a=2"));
        assertEquals("x y", query.get("open-shop"));
        assertEquals("2", query.get("a"));
    }
}
