/*
 * Runs a full-screen story viewer whose state lives in a static controller on CropResultHolder,
 * chosen by the "mainpage" or "feed" extra. onCreate attaches this activity, its ViewPager and its
 * fragment manager to that controller, then builds a pager adapter: mode 1 pages through one
 * owner's stories, mode 2 pages through every shop that has stories and opens at the selected
 * shop. onPause and onResume pause and resume the StoryFragment on the current page, and onDestroy
 * detaches these references only while the controller still points at this activity.
 */
package ir.torlerix.pasazh;

import DataModels.Shop;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import pager.StoryPagerAdapter;

import java.util.ArrayList;

import listeners.OnStoryPrevTouchListener;
import listeners.OnStoryNextTouchListener;

import utils.ThemeHelper;
import helpers.CropResultHolder;

import story.StoryFragment;

import support.StoryPageChangeListener;
import helpers.StatusBarHelper;
import support.StoryTouchListener;

import transformers.NoOpTransformer;

public class StoryActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public StoryActivity activity;
    public ViewPager storyPager;
    public View prevTouchArea;
    public View nextTouchArea;
    public long pauseStartTime;
    public long touchStartTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(1);
        setContentView(R.layout.activity_story);

        activity = this;
        ThemeHelper.applyConfiguration(StoryActivity.this, getResources().getConfiguration());
        storyPager = findViewById(R.id.vpStory);
        prevTouchArea = findViewById(R.id.vPrev);
        nextTouchArea = findViewById(R.id.vNext);

        // "mainpage" is checked before "feed", so an intent carrying both uses the main page
        // controller; with neither, the default controller is used.
        if (getIntent().hasExtra("mainpage")) {
            CropResultHolder.activeStoryController = CropResultHolder.mainPageStoryController;
        } else if (getIntent().hasExtra("feed")) {
            CropResultHolder.activeStoryController = CropResultHolder.feedStoryController;
        } else {
            CropResultHolder.activeStoryController = CropResultHolder.defaultStoryController;
        }

        // With no controller, onCreate stops here: the pager gets no adapter, the touch areas get
        // no listeners and StatusBarHelper is not applied.
        if (CropResultHolder.activeStoryController == null) return;
        CropResultHolder.activeStoryController.activity = activity;
        CropResultHolder.activeStoryController.viewPager = storyPager;
        CropResultHolder.activeStoryController.fragmentManager = getSupportFragmentManager();

        if (CropResultHolder.activeStoryController.mode == 1) {
            // The same useFirstStories flag decides which list the owner shows and is also passed
            // to the adapter, so the two stay consistent.
            if (CropResultHolder.activeStoryController.useFirstStories) {
                CropResultHolder.activeStoryController.storyOwner.stories = CropResultHolder.activeStoryController.firstStories;
            } else {
                CropResultHolder.activeStoryController.storyOwner.stories = CropResultHolder.activeStoryController.secondStories;
            }
            CropResultHolder.activeStoryController.pagerAdapter = new StoryPagerAdapter(CropResultHolder.activeStoryController.fragmentManager, CropResultHolder.activeStoryController.storyOwner, CropResultHolder.activeStoryController.useFirstStories);
            CropResultHolder.activeStoryController.viewPager.setAdapter(CropResultHolder.activeStoryController.pagerAdapter);
        }

        if (CropResultHolder.activeStoryController.mode == 2) {
            // The pager keeps up to ten pages alive on each side of the current one.
            CropResultHolder.activeStoryController.viewPager.setOffscreenPageLimit(10);
            CropResultHolder.activeStoryController.viewPager.setOnTouchListener(new StoryTouchListener(CropResultHolder.activeStoryController));
            CropResultHolder.activeStoryController.viewPager.addOnPageChangeListener(new StoryPageChangeListener(CropResultHolder.activeStoryController));
            // position counts only shops that have stories, so k is an index into storyShops
            // rather than shops. Example: shops [A without stories, B, C selected] gives
            // storyShops [B, C] and k = 1. If no uid matches, k stays 0; if several match, the
            // last one wins.
            int position = 0;
            int k = 0;
            CropResultHolder.activeStoryController.storyShops = new ArrayList<>();
            for (Shop shop : CropResultHolder.activeStoryController.shops) {
                if (shop.haveStory()) {
                    shop.warmupStories(CropResultHolder.activeStoryController.context);
                    CropResultHolder.activeStoryController.storyShops.add(shop);
                    if (shop.uid == CropResultHolder.activeStoryController.selectedShop.uid) {
                        k = position;
                    }
                    position++;
                }
            }
            CropResultHolder.activeStoryController.pagerAdapter = new StoryPagerAdapter(CropResultHolder.activeStoryController.fragmentManager, CropResultHolder.activeStoryController.storyShops);
            CropResultHolder.activeStoryController.viewPager.setAdapter(CropResultHolder.activeStoryController.pagerAdapter);
            // The starting page is set after the adapter is attached, since the pager has no pages
            // before that.
            CropResultHolder.activeStoryController.viewPager.setCurrentItem(k);
            CropResultHolder.activeStoryController.viewPager.setPageTransformer(false, new NoOpTransformer());
        }

        // The previous and next touch areas are wired in both modes.
        prevTouchArea.setOnTouchListener(new OnStoryPrevTouchListener(this));

        nextTouchArea.setOnTouchListener(new OnStoryNextTouchListener(this));

        StatusBarHelper.apply(activity);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // The current fragment is looked up by pager index. pausedByActivity records that this
            // pause came from the activity, so onResume restarts only stories it paused itself.
            // Exceptions, such as a missing controller, adapter or fragment, are ignored.
            StoryFragment storyFragment = CropResultHolder.activeStoryController.pagerAdapter.fragments.get(storyPager.getCurrentItem());
            storyFragment.pausedByActivity = true;
            storyFragment.pauseStory();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            StoryFragment storyFragment = (CropResultHolder.activeStoryController.pagerAdapter.fragments.get(storyPager.getCurrentItem()));
            if (storyFragment.pausedByActivity) {
                storyFragment.pausedByActivity = false;
                // A story is resumed only when it is not loading, not held and not finished;
                // otherwise it stays paused while the flag is still cleared.
                if (!storyFragment.isLoading && !storyFragment.isHeld && !storyFragment.isFinished) {
                    storyFragment.resumeStory();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        // The identity check leaves the references alone when another StoryActivity has already
        // attached itself to the same controller.
        if (CropResultHolder.activeStoryController != null && CropResultHolder.activeStoryController.activity == this) {
            CropResultHolder.activeStoryController.activity = null;
            CropResultHolder.activeStoryController.viewPager = null;
            CropResultHolder.activeStoryController.fragmentManager = null;
            CropResultHolder.activeStoryController.pagerAdapter = null;
        }
        super.onDestroy();
    }

}
