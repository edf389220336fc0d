package ir.torlerix.pasazh;

import static ir.torlerix.pasazh.DiscountCodesAdminTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.HelperModels.UserDiscountCode;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The user's discount codes (both lists, paged) and sending a shop's code to its customers. */
@RunWith(RobolectricTestRunner.class)
public class UserDiscountCodesTest {
    @Rule public final ApiHost api = new ApiHost();

    static String codes(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "").append("{\"id\":").append(from + i).append(",\"title\":\"c").append(from + i)
                .append("\",\"key\":\"K").append(from + i).append("\",\"percent\":5}");
        }
        return json.append("]").toString();
    }

    static String rows(List<UserDiscountCode> items) {
        return items.stream().map(i -> i.title != null ? "#" + i.title
            : i.discountCode != null ? i.discountCode.title : "b:" + i.broadcastDiscountCode.message).collect(Collectors.joining(","));
    }

    static void await(int requests, ApiHost api) throws Exception {
        ApiHost.await(() -> api.server.requests().size() >= requests);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void myCodesListTheGroupsUnderTheirTitlesPageByPage() throws Exception {
        String path = "/api/v4/discount-code/list";
        api.server.answer(path, "{\"broadcast_discount_codes\":[{\"id\":1,\"message\":\"hi\",\"discount_code\":" + codes(90, 1).replace("[", "").replace("]", "")
            + "}],\"discount_codes\":" + codes(1, 20) + ",\"newest_discount_codes\":" + codes(50, 1) + ",\"pasazh_user_discount_codes\":" + codes(70, 1) + "}");
        MyDiscountCodesActivity activity = Robolectric.setupActivity(MyDiscountCodesActivity.class);
        await(1, api);

        String body = sent(api, "discount-code/list").get(0).body;
        assertTrue(body, body.contains("page=1") && body.contains("include_pasazh_discount_codes=1") && body.contains("include_newest_discount_codes=1"));
        List<UserDiscountCode> items = activity.adapter.items;
        assertTrue(rows(items), rows(items).startsWith("#کدهای تخفیف من,b:hi,#کدهای تخفیف پاساژ,c70,#کدهای فروشگاه های دنبال شده,c1,c2"));
        assertTrue(rows(items).endsWith("c20,#کدهای تخفیف دیگر فروشندگان,c50"));
        assertTrue(items.get(3).discountCode.isPasazhDiscountCode);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));

        // Showing the last row asks for the next page; a failed page is asked again, and the next
        // answer adds its rows only, under the same title.
        api.server.answer(path, 500, "{}");
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals("hi", ((TextView) activity.recyclerView.getChildAt(1).findViewById(R.id.tvMessage)).getText().toString());
        await(2, api);
        assertEquals(2, activity.page);
        api.server.answer(path, "{\"broadcast_discount_codes\":[],\"discount_codes\":" + codes(21, 3)
            + ",\"newest_discount_codes\":[],\"pasazh_user_discount_codes\":[]}");
        activity.loadDiscountCodes();
        await(3, api);
        assertTrue(sent(api, "discount-code/list").get(2).body.contains("page=2"));
        assertEquals(items.size(), activity.adapter.getItemCount());
        assertTrue(rows(items), rows(items).endsWith("c50,c21,c22,c23"));
        assertEquals(1, rows(items).split("#کدهای فروشگاه").length - 1);

        // Under 20 followed-shop codes was the last page: nothing more is asked.
        assertTrue(activity.lastPageReached);
        activity.loadDiscountCodes();
        Thread.sleep(200);
        assertEquals(3, api.server.requests().size());
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userCodesListBroadcastAndFollowedCodesOrTheEmptyView() throws Exception {
        String path = "/api/v4/discount-code/user-codes";
        api.server.answer(path, "{\"broadcast_discount_codes\":[],\"discount_codes\":" + codes(1, 2) + "}");
        UserDiscountCodesActivity activity = Robolectric.setupActivity(UserDiscountCodesActivity.class);
        await(1, api);
        assertTrue(sent(api, "user-codes").get(0).body.contains("page=1"));
        assertEquals("#کدهای فروشگاه های دنبال شده,c1,c2", rows(activity.adapter.items));
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertTrue(activity.allLoaded);
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        api.server.answer(path, "{\"broadcast_discount_codes\":[],\"discount_codes\":[]}");
        UserDiscountCodesActivity empty = Robolectric.setupActivity(UserDiscountCodesActivity.class);
        await(2, api);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        empty.finishButton.performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void sendingACodeStepsThroughThePagesAndBackCloses() throws Exception {
        api.server.answer("/api/v4/discount-code/list", "{\"discount_codes\":" + codes(1, 2) + "}");
        SendDiscountCodeActivity activity = Robolectric.buildActivity(SendDiscountCodeActivity.class,
            DiscountCodesAdminTest.with(SendDiscountCodeActivity.class, "shop", DiscountCodesAdminTest.shop())).setup().get();
        assertEquals(2, activity.pager.getCurrentItem());
        fragments.PickDiscountCodeFragment pick = (fragments.PickDiscountCodeFragment) activity.pagerAdapter.fragments.get(0);
        ApiHost.await(() -> pick.recyclerView.getAdapter() != null);
        assertTrue(sent(api, "discount-code/list").get(0).body.contains("shop_uid=7"));

        pick.messageEdit.setText("For you");
        pick.recyclerView.measure(0, 0);
        pick.recyclerView.layout(0, 0, 1080, 1920);
        pick.recyclerView.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.pager.getCurrentItem());
        fragments.DiscountPageFragment page = (fragments.DiscountPageFragment) activity.pagerAdapter.fragments.get(1);
        assertEquals("K2", page.keyText.getText().toString());
        assertEquals("% 5", page.percentText.getText().toString());
        page.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.getView().findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.pager.getCurrentItem());
        activity.pagerAdapter.fragments.get(2).getView().findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("For you\nK2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.onBackPressed();
        assertEquals(1, activity.pager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(2, activity.pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsAndSharesTheCodePickedAfterwards() throws Exception {
        api.server.answer("/api/v4/discount-code/list", "{\"discount_codes\":" + codes(1, 2) + "}");
        SendDiscountCodeActivity activity = Robolectric.buildActivity(SendDiscountCodeActivity.class,
            DiscountCodesAdminTest.with(SendDiscountCodeActivity.class, "shop", DiscountCodesAdminTest.shop())).setup().recreate().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ApiHost.await(() -> list.getAdapter() != null);
        ((TextView) activity.findViewById(R.id.etMessage)).setText("For you");
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        assertEquals("K2", ((fragments.DiscountPageFragment) activity.pagerAdapter.fragments.get(1)).keyText.getText().toString());
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("For you\nK2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
