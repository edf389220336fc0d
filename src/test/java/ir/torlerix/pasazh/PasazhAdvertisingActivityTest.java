package ir.torlerix.pasazh;

import static ir.torlerix.pasazh.DiscountCodesAdminTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.AdsRequest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import helper.PrefsHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ordering ads: the groups on sale, one ad a group and the total, then paying for them. */
@RunWith(RobolectricTestRunner.class)
public class PasazhAdvertisingActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    static String ad(int id, int group, int price) {
        return "{\"id\":" + id + ",\"ads_title\":\"ad" + id + "\",\"ads_price\":" + price + ",\"ads_request_group_id\":" + group + "}";
    }

    PasazhAdvertisingActivity open() throws Exception {
        api.server.answer("/api/v4/ads-request/info", "{\"title\":\"Ads\",\"description\":\"Be seen\",\"image\":\"https://img.shop.example/a.png\","
            + "\"adsRequestGroupSite\":[{\"id\":1,\"title\":\"Home\",\"adsRequests\":[" + ad(11, 1, 100000) + "," + ad(12, 1, 200000) + "]},"
            + "{\"id\":2,\"title\":\"Search\",\"adsRequests\":[" + ad(21, 2, 50000) + "]}],"
            + "\"adsRequestGroupApp\":[{\"id\":3,\"title\":\"App\",\"adsRequests\":[" + ad(31, 3, 30000) + "]}]}");
        PasazhAdvertisingActivity activity = Robolectric.setupActivity(PasazhAdvertisingActivity.class);
        ApiHost.await(() -> activity.mobileAdsHolder.getChildCount() > 0);
        return activity;
    }

    static View row(ViewGroup holder, int group, int index) {
        return ((ViewGroup) holder.getChildAt(group).findViewById(R.id.llHolderAds)).getChildAt(index);
    }

    static boolean checked(View row) {
        return ((AdsRequest) row.getTag()).ccbAds.isChecked();
    }

    @Test
    public void oneAdAGroupIsChosenAndTheTotalFollows() throws Exception {
        PasazhAdvertisingActivity activity = open();
        assertEquals("Ads", activity.titleView.getText().toString());
        assertEquals(2, activity.websiteAdsHolder.getChildCount());
        assertEquals("Home", ((TextView) activity.websiteAdsHolder.getChildAt(0).findViewById(R.id.tvGroupName)).getText().toString());
        assertEquals("100,000 تومان ", ((TextView) row(activity.websiteAdsHolder, 0, 0).findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(" سفارش تبلیغات ( 0 تومان ) ", activity.priceView.getText().toString());

        View home1 = row(activity.websiteAdsHolder, 0, 0), home2 = row(activity.websiteAdsHolder, 0, 1);
        home1.performClick();
        home2.performClick();
        assertFalse(checked(home1));
        assertTrue(checked(home2));
        row(activity.websiteAdsHolder, 1, 0).performClick();
        View app = row(activity.mobileAdsHolder, 0, 0);
        app.performClick();
        assertEquals(" سفارش تبلیغات ( 280,000 تومان ) ", activity.priceView.getText().toString());
        app.performClick();
        assertFalse(checked(app));
        assertEquals(" سفارش تبلیغات ( 250,000 تومان ) ", activity.priceView.getText().toString());
        assertTrue(checked(home2));
    }

    @Test
    public void buyingAsksForAnAdThenASignInThenPaysThroughTheGateway() throws Exception {
        PasazhAdvertisingActivity activity = open();
        View buy = activity.findViewById(R.id.rlBuy);
        buy.performClick();
        assertEquals("ابتدا یک گزینه را انتخاب نمایید", ShadowToast.getTextOfLatestToast());

        row(activity.websiteAdsHolder, 0, 1).performClick();
        row(activity.mobileAdsHolder, 0, 0).performClick();
        buy.performClick();
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PrefsHelper.save(activity, "client_token", "tok");
        api.server.answer("/api/v4/user/get-user", "{\"user\":{\"uid\":1,\"my_shops\":[{\"uid\":5,\"name\":\"Arad\"},{\"uid\":6,\"name\":\"Baran\"}]}}");
        api.server.answer("/api/v4/payment/gateways", "{\"userShopAndSettlementBalance\":250000,\"gateways\":["
            + "{\"id\":1,\"key\":\"wallet\",\"name\":\"Wallet\"},{\"id\":2,\"key\":\"bank\",\"name\":\"Bank\"}]}");
        buy.performClick();
        ApiHost.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup gateways = dialog.findViewById(R.id.llPayPageGateways);
        ApiHost.await(() -> gateways.getChildCount() == 2);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.flShopsHolder).getVisibility());
        assertEquals("Wallet  (  250,000 تومان ) ", ((TextView) gateways.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // no gateway checked: a message, and the dialog stays
        dialog.findViewById(R.id.tvPay).performClick();
        assertTrue(dialog.isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("توجه", ((TextView) alert.findViewById(R.id.tvDialogTitle)).getText().toString());

        gateways.getChildAt(1).findViewById(R.id.rb).performClick();
        api.server.answer("/api/v4/ads-request/pay", "{\"paid_by_wallet\":true}");
        dialog.findViewById(R.id.tvPay).performClick();
        ApiHost.await(() -> ShadowDialog.getLatestDialog() != alert);
        String body = sent(api, "ads-request/pay").get(0).body;
        assertTrue(body, body.contains("shop_uid=5") && body.contains("adsRequestIdes=31%2C12") && body.contains("gateway_id=2"));
        assertEquals("پرداخت موفق", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle)).getText().toString());

        api.server.answer("/api/v4/ads-request/pay", 422, "no credit");
        buy.performClick();
        ApiHost.await(() -> ShadowDialog.getLatestDialog() != null && ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvPay) != null
            && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llPayPageGateways)).getChildCount() == 2);
        Dialog again = ShadowDialog.getLatestDialog();
        ((ViewGroup) again.findViewById(R.id.llPayPageGateways)).getChildAt(1).findViewById(R.id.rb).performClick();
        again.findViewById(R.id.tvPay).performClick();
        ApiHost.await(() -> "no credit".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no credit", ShadowToast.getTextOfLatestToast());
    }
}
