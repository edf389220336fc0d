package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.InstaPost;
import DataModels.Shop;
import android.content.Intent;
import android.view.View;
import analytics.Analytics;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop's Instagram posts: the page, 45 posts a page, the sync that puts new posts on top, retry. */
@RunWith(RobolectricTestRunner.class)
public class InstaPostsTest {
    @Rule public final ApiHost api = new ApiHost();

    static final String PAGE = "/api/v4/instagram/page", POSTS = "/api/v4/instagram/posts";
    static final String LINKED = "{\"instagram_page\":{\"page_id\":\"shop.rose\",\"full_name\":\"Rose\",\"full_sync_status\":0}}";

    /** A page of posts with ids from first on. */
    static String posts(int first, int count) {
        StringBuilder json = new StringBuilder("{\"instagram_posts\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(first + i).append(",\"caption\":\"post ").append(first + i).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static InstaPostsActivity open() {
        Shop shop = new Shop();
        shop.uid = 12;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstaPostsActivity.class).putExtra("shop", shop);
        return Robolectric.buildActivity(InstaPostsActivity.class, intent).setup().get();
    }

    private String lastSent(String path) {
        List<StandInServer.Request> sent = api.server.requests();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).path.equals(path)) return sent.get(i).body;
        }
        return null;
    }

    private static void layOut(InstaPostsActivity activity) {
        activity.postsRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        activity.postsRecycler.layout(0, 0, 1080, 100000);
    }

    @Test
    public void showsThePageAndLoadsPostsFortyFiveAPageUntilAShortOne() throws Exception {
        api.server.answer(PAGE, LINKED).answer(POSTS, posts(1, 45));

        InstaPostsActivity activity = open();
        ApiHost.await(() -> activity.postsAdapter != null);

        assertEquals("shop.rose", activity.idText.getText().toString());
        assertEquals("Rose", activity.fullNameText.getText().toString());
        assertTrue(lastSent(PAGE).contains("shop_uid=12"));
        assertTrue(lastSent(POSTS).contains("page=1"));
        // 45 posts and the "fetch all posts" cell, which spans a row.
        assertEquals(46, activity.postsAdapter.getItemCount());
        assertTrue(activity.postsAdapter.items.get(45).isFullSyncButton);
        assertEquals(View.VISIBLE, activity.syncLayout.getVisibility());
        assertEquals(2, activity.page);
        assertFalse(activity.allLoaded);

        api.server.answer(POSTS, posts(100, 30));
        layOut(activity);
        ApiHost.await(() -> activity.allLoaded);
        assertTrue(lastSent(POSTS).contains("page=2"));
        assertEquals(76, activity.postsAdapter.getItemCount());
        assertEquals(3, activity.page);
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyViewAndFetchingFillsIt() throws Exception {
        api.server.answer(PAGE, LINKED).answer(POSTS, posts(1, 0));
        InstaPostsActivity activity = open();
        ApiHost.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(1, activity.page);

        api.server.answer("/api/v4/instagram/sync", "{\"new_posts_count\":3}").answer(POSTS, posts(1, 3));
        activity.syncButton.performClick();
        ApiHost.await(() -> activity.postsAdapter != null);
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(4, activity.postsAdapter.getItemCount());
    }

    @Test
    public void syncSpinsThenPutsTheNewPostsOnTop() throws Exception {
        api.server.answer(PAGE, LINKED).answer(POSTS, posts(10, 45));
        InstaPostsActivity activity = open();
        ApiHost.await(() -> activity.postsAdapter != null);

        api.server.answer("/api/v4/instagram/sync", "{\"new_posts_count\":2}").answer(POSTS, posts(8, 45));
        activity.syncRow.performClick();
        assertTrue(((PasazhApplication) activity.getApplication()).initialized);
        assertFalse(activity.syncRow.isEnabled());
        ApiHost.await(() -> activity.postsAdapter.getItemCount() > 46);

        assertFalse(((PasazhApplication) activity.getApplication()).initialized);
        assertTrue(activity.syncRow.isEnabled());
        assertEquals(48, activity.postsAdapter.getItemCount());
        assertEquals(8, activity.postsAdapter.items.get(0).getId());
        assertEquals(9, activity.postsAdapter.items.get(1).getId());
        assertEquals(10, activity.postsAdapter.items.get(2).getId());
        // The new posts are taken from a fresh first page; the list's own page stays.
        assertTrue(lastSent(POSTS), lastSent(POSTS).contains("page=1"));
        assertEquals(2, activity.page);
    }

    @Test
    public void theFullSyncEventReloadsTheFirstPageWithoutTheFetchAllCell() throws Exception {
        api.server.answer(PAGE, LINKED).answer(POSTS, posts(1, 45));
        InstaPostsActivity activity = open();
        ApiHost.await(() -> activity.postsAdapter != null);

        activity.posts.clear();
        Analytics.sendBroadcast(activity, "eps_instagram_full_synced");
        ApiHost.await(() -> activity.postsAdapter.getItemCount() == 45);

        assertTrue(activity.instagramPage.isFullSyncSynced());
        assertFalse(activity.postsAdapter.items.get(44).isFullSyncButton);
    }

    @Test
    public void aPostOpensForProductsAndAFailedPageOffersRetry() throws Exception {
        api.server.answer(PAGE, 500, "down");
        InstaPostsActivity activity = open();
        ApiHost.await(() -> activity.retryText.getVisibility() == View.VISIBLE);

        api.server.answer(PAGE, LINKED).answer(POSTS, posts(1, 2));
        activity.retryText.performClick();
        ApiHost.await(() -> activity.postsAdapter != null);
        assertEquals(View.GONE, activity.retryText.getVisibility());

        activity.postsAdapter.onItemClickListener.onItemClick(activity.postsAdapter.items.get(1), 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstaPostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, ((InstaPost) opened.getSerializableExtra("instaPost")).getId());
        assertEquals(12, ((Shop) opened.getSerializableExtra("shop")).uid);
    }

    @Test
    public void aShopWithoutAPageIsOfferedToAddOne() throws Exception {
        api.server.answer(PAGE, "{\"instagram_page\":null}");
        InstaPostsActivity activity = open();
        ApiHost.await(() -> activity.addPageCard.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.postsRecycler.getVisibility());
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
