package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import DataModels.Shop;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import util.BitmapHolder;

/** The older shop page: the shop as loaded, and its admin's logo, header and colour. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivitiyTest {
    @Rule public final ApiHost api = new ApiHost();

    @After
    public void forget() {
        ShopActivitiy.currentShop = null;
        ShopActivitiy.isAdminMode = false;
    }

    private ShopActivitiy open(boolean admin) throws Exception {
        String images = "http://127.0.0.1:" + api.server.port() + "/images/";
        api.server.answer("/api/v4/shop/get", "{\"shop\":{\"uid\":7,\"name\":\"Gol\",\"slug\":\"gol\",\"gold\":1,\"is_follow\":true,"
            + "\"logo_url\":\"" + images + "l.jpg\",\"header_url\":\"" + images + "h.jpg\",\"admin_logo_url\":\"" + images + "al.jpg\","
            + "\"admin_header_url\":\"" + images + "ah.jpg\","
            + "\"color\":-16776961,\"tel\":\"021\",\"mobile\":\"0912\",\"email\":\"\",\"website\":\"\",\"address\":\"\","
            + "\"province\":{\"uid\":8,\"name\":\"Tehran\"},\"city\":{\"uid\":8,\"name\":\"Tehran\"},\"logo_status\":1,\"header_status\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivitiy.class).putExtra("shop_uid", 7).putExtra("adminMode", admin);
        ShopActivitiy activity = Robolectric.buildActivity(ShopActivitiy.class, intent).setup().get();
        ApiHost.await(() -> ShopActivitiy.currentShop != null);
        return activity;
    }

    @Test
    public void withoutAnIdTheSplashOpens() {
        ShopActivitiy activity = Robolectric.buildActivity(ShopActivitiy.class).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheLoadedShopAndOpensItsScreens() throws Exception {
        ShopActivitiy activity = open(false);
        ShadowActivity shadow = shadowOf(activity);

        assertEquals("Gol", ((android.widget.TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gold_shop).getVisibility());
        assertEquals(Color.BLUE, ((ColorDrawable) activity.colorView1.getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.guestToolbar.getVisibility());

        activity.onClickEditShop(null);
        assertEquals(7, ((Shop) shadow.getNextStartedActivity().getSerializableExtra("shop")).uid);
        activity.onClickFabButton(null);
        assertEquals(CreateProductActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.onClickHelp(null);
        assertEquals("helpshop", shadow.getNextStartedActivity().getStringExtra("website"));
        activity.onClickShare(null);
        assertTrue(shadow.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("/gol"));

        activity.onClickOptionsIcon(null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        View info = ShadowDialog.getLatestDialog().findViewById(R.id.rl_mobile);
        info.performClick();
        assertEquals("tel:0912", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void theInfoDialogWaitsForTheShop() {
        ShopActivitiy activity = Robolectric.buildActivity(ShopActivitiy.class,
            new Intent(RuntimeEnvironment.getApplication(), ShopActivitiy.class).putExtra("shop_uid", 7)).setup().get();

        activity.showShopInfoDialog();

        assertEquals(activity.getString(R.string.watingShopInfo), ShadowToast.getTextOfLatestToast());
        assertNull(activity.shopInfoDialog);
    }

    @Test
    public void theAdminChangesTheLogoHeaderAndColour() throws Exception {
        api.server.answer("/api/v4/shop/upload-logo", "{}");
        ShopActivitiy activity = open(true);
        ShadowActivity shadow = shadowOf(activity);
        View changeLogo = activity.findViewById(R.id.change_logo);

        activity.onClickSetting(null);
        assertEquals(View.VISIBLE, changeLogo.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, changeLogo.getVisibility());
        assertFalse(activity.isFinishing());

        activity.OnClickPickLogo(null);
        assertEquals(136, shadow.getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(136, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(137, crop.requestCode);
        assertEquals(1, crop.intent.getIntExtra("cropMode", 0));
        activity.onActivityResult(138, Activity.RESULT_OK, null);
        assertEquals(4, shadow.getNextStartedActivityForResult().intent.getIntExtra("cropMode", 0));

        // another shop's screen, opened from this one, took the shared shop; back here it is ours again
        ShopActivitiy.currentShop = new Shop();
        activity.onResume();
        BitmapHolder.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        activity.onActivityResult(137, Activity.RESULT_OK, null);
        ApiHost.await(() -> activity.logoBarasiView.getVisibility() == View.VISIBLE);
        String sent = api.server.requests().stream().filter(r -> r.path.endsWith("shop/upload-logo")).findFirst().get().body;
        assertTrue(sent, sent.contains("shop_uid=7") && sent.contains("image="));

        activity.onClickChangeColor(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View swatch = new View(activity);
        swatch.setBackgroundColor(Color.RED);
        activity.onClickPickColor(swatch);
        assertEquals(Color.RED, ((ColorDrawable) activity.colorView2.getBackground()).getColor());
        assertEquals(Color.RED, ShopActivitiy.currentShop.color);
    }
}
