package ir.torlerix.pasazh;

import static ir.torlerix.pasazh.DiscountCodesAdminTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Shop;
import DataModels.User;
import DataModels.UserInformation;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import helpers.CropResultHolder;
import helpers.PreferenceStore;
import java.util.ArrayList;
import java.util.Arrays;
import com.squareup.picasso.PicassoProvider;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import qh.JsonParser;

/** The seller's financial information and the shop's trust-value payment. */
@RunWith(RobolectricTestRunner.class)
public class FinancialInfoActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    /** Android starts the manifest's providers with the app; Robolectric leaves them to the test. */
    @Before
    public void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static Shop shop(String approved, boolean paid) {
        Shop shop = new Shop();
        shop.uid = 4;
        shop.is_trust_value_paid = paid;
        shop.user = new User();
        if (approved != null) shop.user.user_information_approved = new JsonParser().parse(approved, UserInformation.class);
        return shop;
    }

    static FinancialInfoActivity open(Shop shop, boolean needPay, String information) throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).config.put("create-shop-need-pay", needPay);
        Intent intent = new Intent().putExtra("shop", shop);
        if (information != null) intent.putExtra("user_information", new JsonParser().parse(information, UserInformation.class));
        return Robolectric.buildActivity(FinancialInfoActivity.class, intent).setup().get();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aBusinessSellerSavesTheFormWithTheCroppedNewspaperThenPays() throws Exception {
        api.server.answer("/api/v4/wallet/balance", "{\"gateways\":[{\"id\":1,\"key\":\"wallet\",\"name\":\"W\"},"
            + "{\"id\":2,\"key\":\"a\",\"name\":\"A\"},{\"id\":3,\"key\":\"b\",\"name\":\"B\",\"is_default\":1},"
            + "{\"id\":4,\"key\":\"c\",\"name\":\"C\"},{\"id\":5,\"key\":\"d\",\"name\":\"D\"}]}");
        FinancialInfoActivity activity = open(shop(null, false), true, null);
        assertEquals(View.VISIBLE, activity.userInfoLayout.getVisibility());
        assertEquals(View.GONE, activity.createShopLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.personalLayout.getVisibility());

        ((ViewGroup) activity.sellerTypeSwitch).getChildAt(0).performClick();
        assertEquals(0, activity.sellerType);
        assertEquals(View.VISIBLE, activity.businessLayout.getVisibility());
        assertEquals(View.GONE, activity.personalLayout.getVisibility());

        // the newspaper's photo is picked, cropped (mode 6) and shown
        activity.newspaperImage.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(156, gallery.requestCode);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
            new Intent().putExtra("PHOTOS", new ArrayList<>(Arrays.asList("/sdcard/n.jpg"))));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals("/sdcard/n.jpg", crop.intent.getStringExtra("path"));
        assertEquals(6, crop.intent.getIntExtra("cropMode", 0));
        CropResultHolder.croppedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.newspaperChanged);

        activity.companyNameEdit.setText("Arad");
        activity.economicCodeEdit.setText("77");
        api.server.answer("/api/v4/user/save-user-information", "{\"user_information\":{\"type\":2,\"status\":0}}");
        activity.saveView.performClick();
        ApiHost.await(() -> activity.createShopLayout.getVisibility() == View.VISIBLE);
        String body = sent(api, "user/save-user-information").get(0).body;
        assertTrue(body, body.contains("type=2") && body.contains("company_name=Arad") && body.contains("business_code=77")
            && body.contains("newspaper_image=") && !body.contains("national_card_image="));
        assertEquals(View.GONE, activity.userInfoLayout.getVisibility());

        // the pay page: no wallet, three gateways at most, the default checked
        ApiHost.await(() -> activity.gatewaysLayout.getChildCount() > 0);
        assertEquals(3, activity.gatewaysLayout.getChildCount());
        assertEquals(3, activity.defaultGateway.id);
        RadioButton first = activity.gatewaysLayout.getChildAt(0).findViewById(R.id.rb);
        first.setChecked(true);
        assertEquals(2, activity.defaultGateway.id);
        assertFalse(((RadioButton) activity.gatewaysLayout.getChildAt(1).findViewById(R.id.rb)).isChecked());
        api.server.answer("/api/v4/shop/pay-trust-value", "{\"redirect_url\":\"https://pay.shop.example/t\"}");
        shadowOf(activity).clearNextStartedActivities();
        activity.payView.performClick();
        ApiHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(sent(api, "shop/pay-trust-value").get(0).body.contains("gateway_id=2"));
        assertEquals("https://pay.shop.example/t", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void savedPersonalInformationFillsTheFormAndTheCardPhotoIsCroppedInMode5() throws Exception {
        FinancialInfoActivity activity = open(shop(null, false), false,
            "{\"type\":1,\"name\":\"Sara\",\"national_code\":\"123\",\"mobile\":\"0912\",\"iban\":\"IR1\"}");
        assertEquals(View.GONE, activity.headerHolder.getVisibility());
        assertEquals(1, activity.sellerType);
        assertEquals("Sara", text(activity.nameEdit));
        assertEquals("IR1", text(activity.ibanEdit));

        activity.nationalCardImage.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(140, gallery.requestCode);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
            new Intent().putExtra("PHOTOS", new ArrayList<>(Arrays.asList("/sdcard/c.jpg"))));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, crop.intent.getIntExtra("cropMode", 0));
        CropResultHolder.croppedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.nationalCardChanged);
        assertFalse(activity.businessCardChanged);

        PreferenceStore.getInstance(activity).config.put("get-iban-page-url", "https://shop.example/iban");
        shadowOf(activity).clearNextStartedActivities();
        activity.shabaHelpView.performClick();
        assertEquals("https://shop.example/iban", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateVisibilityClosesWhenInformationExistsAndNothingIsToPay() throws Exception {
        String approved = "{\"type\":1,\"status\":1}";
        assertTrue(open(shop(approved, false), false, null).isFinishing());
        assertTrue(open(shop(approved, true), true, null).isFinishing());
        FinancialInfoActivity unpaid = open(shop(approved, false), true, null);
        assertFalse(unpaid.isFinishing());
        assertEquals(View.VISIBLE, unpaid.createShopLayout.getVisibility());
        assertEquals(View.VISIBLE, unpaid.payInfoView.getVisibility());
        assertEquals(View.GONE, unpaid.sellerInfoView.getVisibility());
        // only the screen that stays open asks for the gateways
        ApiHost.await(() -> !sent(api, "wallet/balance").isEmpty());
        assertEquals(1, sent(api, "wallet/balance").size());
    }
}
