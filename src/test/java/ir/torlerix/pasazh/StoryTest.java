package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Shop;
import DataModels.Story;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import helpers.CropResultHolder;
import helpers.StoryController;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import story.StoryFragment;

/** The story viewer (one owner's stories, or a page per shop with stories) and the story send screen. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    private static Shop shop(int uid, String name, int stories) {
        Shop shop = new Shop();
        shop.uid = uid;
        shop.name = name;
        for (int i = 0; i < stories; i++) {
            Story story = new Story();
            story.id = uid * 10 + i;
            shop.stories.add(story);
        }
        return shop;
    }

    private static ActivityController<StoryActivity> open(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class);
        if (extra != null) intent.putExtra(extra, true);
        ActivityController<StoryActivity> controller = Robolectric.buildActivity(StoryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void tap(android.view.View area, long holdMs) {
        long down = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        area.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @After
    public void clear() {
        CropResultHolder.mainPageStoryController = null;
        CropResultHolder.feedStoryController = null;
        CropResultHolder.defaultStoryController = null;
    }

    @Test
    public void mainPageStoriesGetAPagePerShopWithStoriesFromTheSelectedOne() {
        StoryController stories = new StoryController(RuntimeEnvironment.getApplication(), 2);
        Shop selected = shop(3, "C", 1);
        stories.shops.add(shop(1, "A", 0));
        stories.shops.add(shop(2, "B", 2));
        stories.shops.add(selected);
        stories.selectedShop = selected;
        CropResultHolder.mainPageStoryController = stories;

        StoryActivity activity = open("mainpage").get();

        assertSame(stories, CropResultHolder.activeStoryController);
        assertEquals(2, activity.storyPager.getAdapter().getCount());
        assertEquals(1, activity.storyPager.getCurrentItem());
        StoryFragment shown = stories.currentFragment();
        assertEquals("C", ((TextView) shown.getView().findViewById(R.id.tvShopName)).getText().toString());

        // The shop's only story runs out: the next shop would follow, but C is the last, so the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StoryFragment.STORY_DURATION));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsStepThroughOneOwnersStoriesAndAHoldWaits() {
        StoryController stories = new StoryController(RuntimeEnvironment.getApplication(), 1);
        stories.storyOwner = shop(5, "Owner", 0);
        stories.firstStories = shop(5, "Owner", 3).stories;
        stories.useFirstStories = true;
        CropResultHolder.defaultStoryController = stories;

        StoryActivity activity = open(null).get();
        StoryFragment fragment = stories.currentFragment();
        assertEquals(3, stories.storyOwner.stories.size());
        assertEquals(0, fragment.index);

        tap(activity.nextTouchArea, 100);
        assertEquals(1, fragment.index);
        tap(activity.prevTouchArea, 100);
        assertEquals(0, fragment.index);

        // Held longer than a tap: the story stays, and its time did not run while held.
        tap(activity.nextTouchArea, StoryFragment.STORY_DURATION + 1000);
        assertEquals(0, fragment.index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StoryFragment.STORY_DURATION));
        assertEquals(1, fragment.index);
    }

    @Test
    public void theStoryPausesAndResumesWithTheScreen() {
        StoryController stories = new StoryController(RuntimeEnvironment.getApplication(), 1);
        stories.storyOwner = shop(5, "Owner", 0);
        stories.secondStories = shop(5, "Owner", 2).stories;
        CropResultHolder.feedStoryController = stories;
        ActivityController<StoryActivity> controller = open("feed");
        StoryFragment fragment = stories.currentFragment();

        controller.pause();
        assertTrue(fragment.pausedByActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StoryFragment.STORY_DURATION * 2));
        assertEquals(0, fragment.index);

        controller.resume();
        assertFalse(fragment.pausedByActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StoryFragment.STORY_DURATION));
        assertEquals(1, fragment.index);
    }

    @Test
    public void aRecreatedViewerStepsAndPausesThePageItShows() {
        StoryController stories = new StoryController(RuntimeEnvironment.getApplication(), 1);
        stories.storyOwner = shop(5, "Owner", 0);
        stories.firstStories = shop(5, "Owner", 3).stories;
        stories.useFirstStories = true;
        CropResultHolder.defaultStoryController = stories;
        ActivityController<StoryActivity> controller = open(null).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        StoryFragment shown = stories.currentFragment();
        assertTrue(shown.isResumed());

        tap(controller.get().nextTouchArea, 100);
        assertEquals(1, shown.index);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StoryFragment.STORY_DURATION * 2));
        assertEquals(1, shown.index);
    }

    @Test
    public void withoutAControllerNothingIsBound() {
        StoryActivity activity = open("mainpage").get();

        assertNull(CropResultHolder.activeStoryController);
        assertNull(activity.storyPager.getAdapter());
    }

    @Test
    public void sendShowsTheCroppedImageAndConfirmsCloseCancels() {
        CropResultHolder.croppedBitmap = Bitmap.createBitmap(40, 70, Bitmap.Config.ARGB_8888);
        SendStoryActivity send = Robolectric.setupActivity(SendStoryActivity.class);
        ImageView image = send.findViewById(R.id.oivStoryImage);
        assertSame(CropResultHolder.croppedBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        send.sendLayout.performClick();
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

        SendStoryActivity closed = Robolectric.setupActivity(SendStoryActivity.class);
        closed.closeButton.performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }
}
