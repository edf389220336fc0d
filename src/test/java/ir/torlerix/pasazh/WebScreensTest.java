package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.ProductFilter;
import DataModels.Shop;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The web screens (ads order, the shop's web pages) and the hidden web service. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void orderAdsLoadsItsPageAndFollowsLinksInPlaceUntilExit() {
        Intent intent = new Intent().putExtra("url", "https://ads.shop.example/order?id=5");
        OrderAdsActivity activity = Robolectric.buildActivity(OrderAdsActivity.class, intent).setup().get();
        WebView web = activity.webView;
        assertEquals("https://ads.shop.example/order?id=5&v=400&isDarkMode=0", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "https://ads.shop.example/next"));
        assertEquals("https://ads.shop.example/next", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // back steps back in the page's history, then goes on to the screen
        View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        shadowOf(web).setCanGoBack(true);
        assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        assertFalse(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        client.shouldOverrideUrlLoading(web, "http://exit/");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewSignsInWithTheShopAndOpensDiscountCodesAndThePicker() {
        Shop shop = new Shop();
        shop.access_token = "T0K";
        Intent intent = new Intent().putExtra("url", "https://seller.shop.example/plans").putExtra("shop", shop);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.webView;
        assertEquals("https://seller.shop.example/plans?at=T0K&ref=android&v=400&isDarkMode=0", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://user-discount-codes/");
        assertEquals(MyDiscountCodesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        web.loadUrl("https://shop.example/list?open-picker=1&min-price=100&q=kif");
        client.doUpdateVisitedHistory(web, web.getUrl(), false);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPickerActivity.class.getName(), picker.getComponent().getClassName());
        ProductFilter filter = (ProductFilter) picker.getSerializableExtra("productFilter");
        assertEquals(100, filter.min_price);
        assertEquals("kif", filter.search_key);

        activity.new JsShareBridge().share("look");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("look", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        client.shouldOverrideUrlLoading(web, "http://exit/");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickerLinkWithGroupInItsPathAndHasQuantityOpensThePicker() {
        Intent intent = new Intent().putExtra("url", "https://seller.shop.example/plans").putExtra("shop", new Shop());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.webView;

        web.loadUrl("https://shop.example/group-bags?open-picker=1&has-quantity=1");
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, web.getUrl(), false);

        ProductFilter filter = (ProductFilter) shadowOf(activity).getNextStartedActivity().getSerializableExtra("productFilter");
        assertEquals(1, filter.only_has_quantity);
        assertEquals(null, filter.search_key);
    }

    @Test
    public void theWebServiceLoadsItsPageHiddenAndItsTimeoutStopsIt() {
        ServiceController<PasazhWebService> controller = Robolectric.buildService(PasazhWebService.class,
            new Intent().putExtra("url", "https://shop.example/ping")).create().startCommand(0, 1);
        PasazhWebService service = controller.get();
        assertEquals("https://shop.example/ping", shadowOf(service.webView).getLastLoadedUrl());

        new listeners.WebServiceTimeoutAction(service).run();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
