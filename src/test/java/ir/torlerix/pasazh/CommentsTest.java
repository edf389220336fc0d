package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.FactorContent;
import DataModels.Product;
import DataModels.ProductImage;
import DataModels.Shop;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The product's comments, adding one, and the buyer's comment on an order, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String OPTIONS = "{\"options\":[{\"uid\":1,\"title\":\"کیفیت\"},{\"uid\":2,\"title\":\"بسته‌بندی\"}]}";

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Product product() {
        Product product = new Product();
        product.uid = 12;
        product.name = "کیف چرم";
        return product;
    }

    private List<StandInServer.Request> sent(String endpoint) {
        return api.server.requests().stream().filter(r -> r.path.equals("/api/v4/" + endpoint)).collect(Collectors.toList());
    }

    private String param(String endpoint, int n, String key) {
        return Uri.parse("?" + sent(endpoint).get(n).body).getQueryParameter(key);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsListsTheProductsCommentsAndBackClosesThePopupFirst() throws Exception {
        api.server.answer("/api/v4/product/join-plist", "{\"comments\":[{\"comment\":\"عالی بود\",\"user\":{\"username\":\"sara\"}}]}");
        CommentsActivity activity = open(CommentsActivity.class, new Intent().putExtra("product", product()));
        ApiHost.await(() -> activity.commentsHolder.getChildCount() > 0);

        assertEquals("4", param("product/join-plist", 0, "mode"));
        assertEquals("12", param("product/join-plist", 0, "product_uid"));
        View row = activity.commentsHolder.getChildAt(0);
        assertEquals("sara", text(row, R.id.tvName));
        assertEquals("عالی بود", text(row, R.id.tvComment));

        row.performLongClick();
        assertEquals(View.VISIBLE, activity.longClickView.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.longClickView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commentsShowTheEmptyViewWhenThereAreNoneOrTheRequestFails() throws Exception {
        api.server.answer("/api/v4/product/join-plist", "{\"comments\":[]}");
        CommentsActivity empty = open(CommentsActivity.class, new Intent().putExtra("product", product()));
        ApiHost.await(() -> empty.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

        api.server.answer("/api/v4/product/join-plist", 500, "");
        CommentsActivity failed = open(CommentsActivity.class, new Intent().putExtra("product", product()));
        ApiHost.await(() -> failed.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failed.emptyView.getVisibility());
    }

    @Test
    public void addOpensTheCommentScreenAndItsResultReloadsTheList() throws Exception {
        api.server.answer("/api/v4/product/join-plist", "{\"comments\":[]}");
        CommentsActivity activity = open(CommentsActivity.class, new Intent().putExtra("product", product()));
        ApiHost.await(() -> activity.progressBar.getVisibility() == View.GONE);

        activity.addCommentView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(155, started.requestCode);
        assertEquals(12, ((Product) started.intent.getSerializableExtra("product")).uid);

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        ApiHost.await(() -> sent("product/join-plist").size() == 2);
        assertEquals("12", param("product/join-plist", 1, "product_uid"));

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addProductCommentRatesTheOptionsAndSendsTheComment() throws Exception {
        api.server.answer("/api/v4/comment/options", OPTIONS);
        api.server.answer("/api/v4/comment/add", "{}");
        AddProductCommnetActivity activity = open(AddProductCommnetActivity.class, new Intent().putExtra("product", product()));
        ApiHost.await(() -> activity.scoringHolder.getChildCount() == 2);

        assertEquals("1", param("comment/options", 0, "type"));
        View row = activity.scoringHolder.getChildAt(1);
        assertEquals("بسته‌بندی", text(row, R.id.tvTitle));
        ((SeekBar) row.findViewById(R.id.bubbleSeekBar)).setProgress(4);
        assertEquals("4", text(row, R.id.tvRate));

        activity.commentInput.setText("خوب بود");
        activity.submitButton.performClick();
        ApiHost.await(activity::isFinishing);

        assertEquals("12", param("comment/add", 0, "product_uid"));
        assertEquals("خوب بود", param("comment/add", 0, "comment"));
        JSONArray rates = new JSONArray(param("comment/add", 0, "rates"));
        assertEquals(2, rates.getJSONObject(1).getInt("uid"));
        assertEquals(4, rates.getJSONObject(1).getInt("rate"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedSendKeepsTheCommentScreenOpenAndCloseFinishesIt() throws Exception {
        api.server.answer("/api/v4/comment/options", OPTIONS);
        api.server.answer("/api/v4/comment/add", 422, "نظر خالی است");
        AddProductCommnetActivity activity = open(AddProductCommnetActivity.class, new Intent().putExtra("product", product()));
        ApiHost.await(() -> activity.scoringHolder.getChildCount() == 2);

        activity.submitButton.performClick();
        ApiHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("نظر خالی است", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    private static FactorContent order() {
        FactorContent content = new FactorContent();
        content.uid = 30;
        content.product = product();
        content.product.shop = new Shop();
        content.product.shop.name = "کیف‌سرا";
        content.saved_product = product();
        content.saved_product.product_image_first = new ProductImage();
        return content;
    }

    @Test
    public void buyerCommentShowsTheOrderAndSendsTheRatesOrNoComment() throws Exception {
        api.server.answer("/api/v4/comment/options", OPTIONS);
        api.server.answer("/api/v4/comment/add", "{}");
        BuyerCommentActivity activity = open(BuyerCommentActivity.class, new Intent().putExtra("buy_history", order()));
        ApiHost.await(() -> activity.scoringHolder.getChildCount() == 2);

        assertEquals("2", param("comment/options", 0, "type"));
        assertEquals("کیف چرم", activity.productName.getText().toString());
        assertEquals("از فروشگاه: کیف‌سرا", activity.shopName.getText().toString());
        ((SeekBar) activity.scoringHolder.getChildAt(0).findViewById(R.id.bubbleSeekBar)).setProgress(5);
        activity.submitButton.performClick();
        ApiHost.await(activity::isFinishing);
        assertEquals("30", param("comment/add", 0, "factor_content_uid"));
        assertEquals("12", param("comment/add", 0, "product_uid"));
        assertEquals(5, new JSONArray(param("comment/add", 0, "rates")).getJSONObject(0).getInt("rate"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        BuyerCommentActivity declined = open(BuyerCommentActivity.class, new Intent().putExtra("buy_history", order()));
        declined.noCommentLabel.performClick();
        ApiHost.await(declined::isFinishing);
        assertEquals("1", param("comment/add", 1, "no_comment"));
    }

    @Test
    public void backOnTheBuyerCommentIsCanceled() {
        BuyerCommentActivity activity = open(BuyerCommentActivity.class, new Intent().putExtra("buy_history", order()));
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
