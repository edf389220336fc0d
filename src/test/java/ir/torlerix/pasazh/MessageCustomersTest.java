package ir.torlerix.pasazh;

import static ir.torlerix.pasazh.DiscountCodesAdminTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DataModels.Shop;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A shop's customer club: paged list, search, clear, long press and close. */
@RunWith(RobolectricTestRunner.class)
public class MessageCustomersTest {
    @Rule public final ApiHost api = new ApiHost();
    static final String PATH = "/api/v4/customer-club/users";

    static String customers(int from, int count) {
        StringBuilder json = new StringBuilder("{\"customer_club_users\":[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "").append("{\"uid\":").append(from + i).append(",\"username\":\"u").append(from + i)
                .append("\",\"mobile\":\"0912").append(from + i).append("\"}");
        }
        return json.append("]}").toString();
    }

    static MessageCustomersActivity open() {
        Shop shop = new Shop();
        shop.uid = 7;
        return Robolectric.buildActivity(MessageCustomersActivity.class, new Intent().putExtra("shop", shop)).setup().get();
    }

    static void showAll(MessageCustomersActivity activity) {
        activity.customersRecycler.measure(0, 0);
        activity.customersRecycler.layout(0, 0, 1080, 100000);
    }

    @Test
    public void listsTheCustomersPageByPageUntilAShortPage() throws Exception {
        api.server.answer(PATH, customers(1, 20));
        MessageCustomersActivity activity = open();
        ApiHost.await(() -> activity.customersAdapter != null);
        String body = sent(api, "customer-club/users").get(0).body;
        assertTrue(body, body.contains("shop_uid=7") && body.contains("page=1") && body.contains("search_query="));
        assertEquals(View.GONE, activity.preLoader.getVisibility());

        // the last row shown asks for page 2; 3 customers end the list
        api.server.answer(PATH, customers(21, 3));
        showAll(activity);
        ApiHost.await(() -> activity.customersAdapter.getItemCount() == 23);
        assertTrue(sent(api, "customer-club/users").get(1).body.contains("page=2"));
        assertTrue(activity.allLoaded);
        showAll(activity);
        Thread.sleep(200);
        assertEquals(2, sent(api, "customer-club/users").size());

        // a long press copies the customer's mobile
        activity.customersRecycler.getChildAt(1).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("09122", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.customers_mobile_copied), ShadowToast.getTextOfLatestToast());

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEmptyViewShowsOnlyWithoutASearch() throws Exception {
        api.server.answer(PATH, customers(1, 0));
        MessageCustomersActivity activity = open();
        ApiHost.await(() -> activity.customersAdapter != null);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        // typing searches from page 1 once typing pauses; clearing searches everyone again
        activity.emptyView.setVisibility(View.GONE);
        activity.searchInput.setText("ali");
        assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
        ApiHost.await(() -> sent(api, "customer-club/users").size() == 2);
        List<StandInServer.Request> requests = sent(api, "customer-club/users");
        assertTrue(requests.get(1).body, requests.get(1).body.contains("page=1") && requests.get(1).body.contains("search_query=ali"));
        ApiHost.await(() -> activity.page == 2);
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        activity.clearButton.performClick();
        assertEquals("", activity.searchInput.getText().toString());
        assertEquals(View.GONE, activity.clearButton.getVisibility());
        ApiHost.await(() -> sent(api, "customer-club/users").size() == 3);
        assertTrue(sent(api, "customer-club/users").get(2).body.contains("search_query=&") || sent(api, "customer-club/users").get(2).body.endsWith("search_query="));
    }
}
