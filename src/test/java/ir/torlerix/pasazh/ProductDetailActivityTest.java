package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import DataModels.Group;
import DataModels.Product;
import DataModels.Shop;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A product's page, as a product row opens it: what shows at once, what the details answer adds, and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static Product product() {
        Product product = new Product();
        product.uid = 8;
        product.id = 80;
        product.name = "Lamp";
        product.price = 150000;
        product.image1 = "https://img.example/1.jpg";
        product.image2 = product.image3 = product.image4 = product.image5 = "";
        product.shop = new Shop();
        product.shop.slug = "lights";
        return product;
    }

    private ProductDetailActivity open(String details) throws Exception {
        api.server.answer("/api/v4/product/get", "{\"product\":" + details + "}");
        api.server.answer("/api/v4/product/status", "{}");
        int sent = api.server.requests().size();
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product", product())).setup().get();
        assertEquals("Lamp", text(activity, R.id.product_name_fa));
        assertEquals(View.GONE, activity.findViewById(R.id.img2).getVisibility());
        // The page's chain (details, status twice, details twice) ends here, so none of its answers reaches a later test.
        ApiHost.await(() -> api.server.requests().size() == sent + 5);
        return activity;
    }

    private static final String DETAILS = "{\"uid\":8,\"updated_at\":\"2024-03-20 10:00:00\",\"description\":\"Bright\",\"technicalInfo\":\"\",\"link\":\"lamp.example\",\"shippingType\":1,"
        + "\"shippingCost\":20000,\"likeCount\":4,\"viewCount\":9,\"group\":{\"uid\":2,\"name\":\"Home\"},\"subGroup\":{\"uid\":3,\"name\":\"Light\"},"
        + "\"shop\":{\"uid\":5,\"name\":\"Lights\",\"slug\":\"lights\",\"logo_url\":\"https://img.example/l.jpg\",\"is_follow\":false}}";

    private static String text(ProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(ProductDetailActivity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theDetailsAnswerFillsThePageAndEnablesTheActions() throws Exception {
        ProductDetailActivity activity = open(DETAILS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_info_holder).getVisibility());
        assertEquals("Bright", text(activity, R.id.description));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_technical_info).getVisibility());
        assertEquals("20,000 تومان", text(activity, R.id.tv_hazine_ersal));
        assertEquals("Home / Light", text(activity, R.id.tv_group_name));
        assertEquals("Lights", text(activity, R.id.tv_shop_name));
        assertEquals("4", text(activity, R.id.tv_like_count));
        assertTrue(activity.findViewById(R.id.ib_like).isEnabled());
        assertEquals("/api/v4/product/status", api.server.requests().get(1).path);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardViewComments).getVisibility());
    }

    @Test
    public void theShippingLabelFollowsTheType() throws Exception {
        String[] labels = {"رایگان", null, "طبق تعرفه پست", "پس کرایه"};
        for (int type : new int[] {0, 2, 3, -1}) {
            ProductDetailActivity activity = open(DETAILS.replace("\"shippingType\":1", "\"shippingType\":" + type));
            if (type < 0) {
                assertEquals(View.GONE, activity.findViewById(R.id.holder_hazine_ersal).getVisibility());
            } else {
                assertEquals(labels[type], text(activity, R.id.tv_hazine_ersal));
            }
        }
    }

    @Test
    public void likeAndWishlistChangeAtOnceAndSettleOnTheConnectionCheck() throws Exception {
        ProductDetailActivity activity = open(DETAILS);
        activity.findViewById(R.id.ib_like).performClick();
        assertEquals("5", text(activity, R.id.tv_like_count));
        assertTrue(activity.likeInProgress);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.likeInProgress);
        activity.findViewById(R.id.ib_like).performClick();
        assertEquals("4", text(activity, R.id.tv_like_count));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.likeInProgress);

        activity.findViewById(R.id.ib_wishlist).performClick();
        assertEquals(R.drawable.icon_bookmark_check_green, shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.ib_wishlist)).getDrawable()).getCreatedFromResId());

        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.ib_like).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.likeInProgress);
        assertEquals("اتصال اینترنت برقرار نیست", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRowsOpenTheirScreens() throws Exception {
        ProductDetailActivity activity = open(DETAILS);
        activity.findViewById(R.id.img1).performClick();
        assertEquals("https://img.example/1.jpg", next(activity).getStringExtra(ImageViewerActivity.IMAGE_ADDRESS));
        activity.findViewById(R.id.bf_shop_info).performClick();
        Intent shop = next(activity);
        assertEquals(ShopActivitiy.class.getName(), shop.getComponent().getClassName());
        assertEquals(5, shop.getIntExtra("shop_uid", 0));
        activity.findViewById(R.id.tv_group_name).performClick();
        assertEquals("Light", ((Group) next(activity).getSerializableExtra("subGroup")).name);
        activity.findViewById(R.id.bf_online_buy).performClick();
        assertEquals("online", next(activity).getStringExtra("website"));
        activity.findViewById(R.id.returnProduct).performClick();
        assertEquals("bazgasht", next(activity).getStringExtra("website"));

        activity.findViewById(R.id.ll_link).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.llDialogButtons)).getChildAt(0).performClick();
        Intent link = next(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://lamp.example", link.getDataString());
    }

    @Test
    public void shareAndTheOptionsSendTheDownloadLink() throws Exception {
        ProductDetailActivity activity = open(DETAILS);
        activity.findViewById(R.id.ib_share).performClick();
        Intent send = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://p.shop.example/lights/80\n\n"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://app.shop.example\n"));

        activity.findViewById(R.id.ib_option_icon).performClick();
        AlertDialog options = activity.optionsDialog.dialog;
        shadowOf(options.getListView()).performItemClick(0);
        assertEquals(activity.getString(R.string.Chane), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ib_option_icon).performClick();
        shadowOf(activity.optionsDialog.dialog.getListView()).performItemClick(1);
        assertEquals(Intent.ACTION_SEND, ((Intent) next(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void withoutAProductTheAppStarts() {
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class).create().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
