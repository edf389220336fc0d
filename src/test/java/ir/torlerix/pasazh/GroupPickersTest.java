package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import DataModels.Group;
import helper.PrefsHelper;
import helpers.PreferenceStore;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The group pickers, as the forms start them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GroupPickersTest.PreloadWebView.class)
public class GroupPickersTest {
    @Rule public final ApiHost api = new ApiHost();

    /** Keeps every page a WebView is asked to load, also of views on no screen. */
    @Implements(WebView.class)
    public static class PreloadWebView extends ShadowWebView {
        static final List<String> loads = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            loads.add(url);
            super.loadUrl(url, headers);
        }
    }

    private static final String GROUPS = "{\"groups\":[{\"uid\":4,\"name\":\"کفش\",\"is_leaf\":true},{\"uid\":7,\"name\":\"پوشاک\",\"is_leaf\":false}]}";

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    private List<StandInServer.Request> sent(String endpoint) {
        return api.server.requests().stream().filter(r -> r.path.equals("/api/v4/" + endpoint)).collect(Collectors.toList());
    }

    /** A form parameter of the endpoint's n-th request. */
    private String param(String endpoint, int n, String key) {
        return Uri.parse("?" + sent(endpoint).get(n).body).getQueryParameter(key);
    }

    private static Group result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        return (Group) shadow.getResultIntent().getSerializableExtra("group");
    }

    private static Intent groupResult(int uid) {
        Group group = new Group();
        group.uid = uid;
        return new Intent().putExtra("group", group);
    }

    @Test
    public void newGroupPickerListsTheShopsAndAllGroupsAndReturnsALeaf() throws Exception {
        api.server.answer("/api/v4/group/shop-groups", "{\"groups\":[{\"uid\":2,\"name\":\"کیف\",\"is_leaf\":true}]}");
        api.server.answer("/api/v4/group/list", GROUPS);

        NewGroupPickerActivity activity = open(NewGroupPickerActivity.class, new Intent().putExtra("mode", 1).putExtra("shopUid", 5));
        ApiHost.await(() -> activity.groupsLayout.getChildCount() > 0 && activity.recyclerView.getAdapter() != null);

        assertEquals("5", param("group/shop-groups", 0, "shop_uid"));
        assertEquals(View.VISIBLE, activity.searchButton.getVisibility());
        assertEquals(View.VISIBLE, activity.historyTitle.getVisibility());
        LinearLayoutManager manager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, manager.getOrientation());
        layout(activity.recyclerView);
        assertEquals("کیف", name(activity.recyclerView.getChildAt(0)));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(2, activity.groupsLayout.getChildCount());
        assertEquals("کفش", name(activity.groupsLayout.getChildAt(0)));

        activity.groupsLayout.getChildAt(0).performClick();
        assertEquals(4, result(activity).uid);
    }

    @Test
    public void newGroupPickerOpensSubgroupsAndSearchAndPassesTheirResultBack() throws Exception {
        api.server.answer("/api/v4/group/list", GROUPS);
        NewGroupPickerActivity activity = open(NewGroupPickerActivity.class, new Intent().putExtra("mode", 1).putExtra("shopUid", 5));
        ApiHost.await(() -> activity.groupsLayout.getChildCount() > 0);

        activity.groupsLayout.getChildAt(1).performClick();
        ShadowActivity.IntentForResult sub = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SingleGroupPickerActivity.class.getName(), sub.intent.getComponent().getClassName());
        assertEquals(100, sub.requestCode);
        assertEquals(7, ((Group) sub.intent.getSerializableExtra("group")).uid);
        assertFalse(activity.isFinishing());

        activity.searchButton.performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchGroupActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(100, search.requestCode);
        assertEquals(1, search.intent.getIntExtra("mode", 0));
        assertEquals(5, search.intent.getIntExtra("shopUid", 0));

        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, groupResult(12));
        assertEquals(12, result(activity).uid);
    }

    @Test
    public void newGroupPickerNeedsAModeAndModeTwoHasNoSearchNorShopGroups() throws Exception {
        assertThrows(RuntimeException.class, () -> open(NewGroupPickerActivity.class, new Intent()));

        api.server.answer("/api/v4/group/list", GROUPS);
        NewGroupPickerActivity activity = open(NewGroupPickerActivity.class, new Intent().putExtra("mode", 2));
        ApiHost.await(() -> activity.groupsLayout.getChildCount() > 0);

        assertEquals(View.GONE, activity.searchButton.getVisibility());
        assertEquals(View.GONE, activity.historyTitle.getVisibility());
        assertTrue(sent("group/shop-groups").isEmpty());
        assertEquals("2", param("group/list", 0, "mode"));

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchGroupSearchesAtOnceAndReturnsTheChosenGroup() throws Exception {
        api.server.answer("/api/v4/group/search", GROUPS);

        SearchGroupActivity activity = open(SearchGroupActivity.class, new Intent().putExtra("shopUid", 5).putExtra("mode", 1));
        ApiHost.await(() -> activity.adapter != null);

        assertEquals("1", param("group/search", 0, "mode"));
        assertEquals("5", param("group/search", 0, "shop_uid"));
        assertEquals("", param("group/search", 0, "search_query"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        layout(activity.recyclerView);
        assertEquals("پوشاک", name(activity.recyclerView.getChildAt(1)));

        activity.recyclerView.getChildAt(1).performClick();
        assertEquals(7, result(activity).uid);
    }

    @Test
    public void searchGroupSendsOnlyTheLastQueryAfterTypingAndClearEmptiesTheField() throws Exception {
        api.server.answer("/api/v4/group/search", "{\"groups\":[]}");
        SearchGroupActivity activity = open(SearchGroupActivity.class, new Intent());
        ApiHost.await(() -> activity.adapter != null);
        assertEquals("-1", param("group/search", 0, "shop_uid"));
        assertEquals("-1", param("group/search", 0, "mode"));
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(View.GONE, activity.clearSearchButton.getVisibility());

        activity.searchEditText.setText("ک");
        activity.searchEditText.setText("کف");
        activity.searchEditText.setText("کفش ");
        assertEquals(View.VISIBLE, activity.clearSearchButton.getVisibility());
        Thread.sleep(700);
        ApiHost.await(() -> sent("group/search").size() > 1);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertEquals(2, sent("group/search").size());
        assertEquals("کفش", param("group/search", 1, "search_query"));

        activity.clearSearchButton.performClick();
        assertEquals("", activity.searchEditText.getText().toString());
        assertEquals(View.GONE, activity.clearSearchButton.getVisibility());

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
        activity.timer.cancel();
    }

    @Test
    public void singleGroupPickerListsTheSubgroupsOfItsParent() throws Exception {
        api.server.answer("/api/v4/product/list", GROUPS);
        Group parent = new Group();
        parent.uid = 9;

        SingleGroupPickerActivity activity = open(SingleGroupPickerActivity.class, new Intent().putExtra("group", parent));
        ApiHost.await(() -> activity.groupList.getAdapter() != null);

        assertEquals("9", param("product/list", 0, "group_uid"));
        assertEquals(View.GONE, activity.preLoaderCard.getVisibility());
        layout(activity.groupList);
        assertEquals("کفش", name(activity.groupList.getChildAt(0)));

        activity.groupList.getChildAt(1).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SingleGroupPickerActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(100, next.requestCode);
        assertFalse(activity.isFinishing());

        activity.groupList.getChildAt(0).performClick();
        assertEquals(4, result(activity).uid);
    }

    @Test
    public void singleGroupPickerWithoutParentAsksGroupZeroAndPassesAResultUpTheChain() throws Exception {
        SingleGroupPickerActivity activity = open(SingleGroupPickerActivity.class, new Intent());
        ApiHost.await(() -> !sent("product/list").isEmpty());
        assertEquals("0", param("product/list", 0, "group_uid"));

        activity.onActivityResult(100, Activity.RESULT_OK, groupResult(21));
        assertEquals(21, result(activity).uid);

        SingleGroupPickerActivity closed = open(SingleGroupPickerActivity.class, new Intent());
        closed.finishButton.performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getResultIntent());
    }

    @Test
    public void subGroupsPickerShowsTheGroupsPageAndOpensTheChosenGroup() throws Exception {
        api.server.answer("/api/v4/product/list", new JSONObject(GROUPS)
            .put("group", new JSONObject().put("uid", 3).put("name", "مد"))
            .put("products", new JSONArray().put(new JSONObject().put("uid", 50).put("name", "کفش ورزشی")))
            .put("advertise", new JSONObject().put("image_url", "").put("link", "")).toString());
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.save(app, "config", new JSONObject(PrefsHelper.getString(app, "config"))
            .put("is-open-search-web-page-in-background", true).put("server-address", "https://app.shop.example").toString());
        PreferenceStore.instance = null;
        PreloadWebView.loads.clear();

        SubGroupsPickerActivity activity = open(SubGroupsPickerActivity.class, new Intent().putExtra("group_uid", 3));
        ApiHost.await(() -> activity.productsRecyclerView.getAdapter() != null);

        assertEquals("3", param("product/list", 0, "group_uid"));
        for (String part : new String[] {"include_groups", "include_products", "include_advertise"}) {
            assertEquals("true", param("product/list", 0, part));
        }
        assertEquals(List.of("https://app.shop.example/all-categories"), PreloadWebView.loads);
        assertEquals(View.GONE, activity.preLoader.getVisibility());
        assertEquals(3, activity.group.uid);
        assertEquals(4, activity.productsRecyclerView.getAdapter().getItemCount());
        layout(activity.productsRecyclerView);
        assertEquals("پوشاک", name(activity.productsRecyclerView.getChildAt(2)));
        assertEquals("کفش ورزشی", name(activity.productsRecyclerView.getChildAt(3)));

        activity.productsRecyclerView.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubGroupsPickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("group_uid", 0));

        activity.findViewById(R.id.ibSearch).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("https://app.shop.example/all-categories", search.getStringExtra("url"));

        activity.searchButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subGroupsPickerWithoutGroupUidAsksTheTopLevel() throws Exception {
        open(SubGroupsPickerActivity.class, new Intent());
        ApiHost.await(() -> !sent("product/list").isEmpty());
        assertEquals("0", param("product/list", 0, "group_uid"));
    }
}
