/*
 * Previews selected media, received as a serialized media_list extra, in a swipeable pager with
 * one image or video fragment per item. Below the pager is a strip of overlapping thumbnails. Each
 * page change rebuilds the thumbnails, shows the crop button for images or the trim button for
 * videos, and pulses the trim button until that video's trim is applied. It also pauses the
 * players of neighbouring video pages. mediaList and pagerAdapter.fragments are read with the same
 * index, so their order must match.
 */
package ir.torlerix.pasazh;

import DataModels.SelectedMedia;

import Views.HackyViewPager;
import Views.LabelImageViewOptimized;

import adapters.MediaPagerAdapter;

import listeners.ContinueClickListener;
import listeners.DeleteClickListener;
import ui.TypeProductClickListener;

import utils.ToastUtils;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import tasks.PagerStartRunnable;

import events.TrimClickListener;

import fragments.ImageFragment;
import fragments.VideoFragment;

import java.util.ArrayList;

import utils.ThemeHelper;

import metrics.DisplayUtils;

public class CropperActivity extends base.BaseActivity {

    public CropperActivity activity;

    public HackyViewPager viewPager;
    public ImageButton cropButton;
    public ImageButton deleteButton;
    public RelativeLayout buttonHolder;
    public ImageButton continueButton;
    public LinearLayout thumbsHolder;
    public ImageView trimButton;

    /**
     * Empty by default and replaced by the intent extra; both the adapter and the thumbnail code
     * index into it.
     */
    public ArrayList<SelectedMedia> mediaList = new ArrayList<>();
    public MediaPagerAdapter pagerAdapter;

    /**
     * Stays false until the first thumbnail pass highlights a current item, so that first
     * highlighted thumbnail gets no elevation.
     */
    public Boolean thumbSelected = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        ThemeHelper.setStatusBarColor(activity, this.getWindow(), R.color.color_black);

        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        cropButton = (ImageButton) findViewById(R.id.ibCrop);
        deleteButton = (ImageButton) findViewById(R.id.ibDelete);
        buttonHolder = (RelativeLayout) findViewById(R.id.llButtonHolder);
        continueButton = (ImageButton) findViewById(R.id.ibContinue);
        thumbsHolder = (LinearLayout) findViewById(R.id.llThumbsHolder);
        trimButton = (ImageView) findViewById(R.id.ivTrim);

        if (!getIntent().hasExtra("media_list")) {
            ToastUtils.showMessage(activity, "\u062a\u0635\u0648\u06cc\u0631\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f");
            finish();
        }

        if (getIntent().hasExtra("media_list"))
            mediaList = (ArrayList<SelectedMedia>) getIntent().getSerializableExtra("media_list");

        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), mediaList);
        // Keeps up to 10 pages on each side of the current one alive, so their fragments and
        // players are not destroyed while swiping nearby pages.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(pagerAdapter);
        // Sets the initial crop or trim button before any page-change event fires.
        updateButtonVisibility();

        // Click handling for the four buttons is delegated to listener objects built with this
        // activity and a numeric code.
        trimButton.setOnClickListener(new TrimClickListener(this, 5));
        cropButton.setOnClickListener(new TypeProductClickListener(this, 6));
        deleteButton.setOnClickListener(new DeleteClickListener(this, 3));
        continueButton.setOnClickListener(new ContinueClickListener(this, 8));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Thumbnails and buttons are updated before the animation check;
                // updateButtonVisibility already clears the trim animation when the new page is an
                // image.
                populateThumbnails(position);
                updateButtonVisibility();
                startHeartbeatAnimation();
                // Only the direct neighbours' players are paused. On the first page, index -1
                // throws, and past the last page the lookup also throws; the empty catch just
                // skips that side.
                try {
                    if (pagerAdapter.fragments.get(position - 1) instanceof VideoFragment) {
                        VideoFragment fragment = (VideoFragment) pagerAdapter.fragments.get(position - 1);
                        fragment.player.setPlayWhenReady(false);
                    }
                } catch (Exception e) {
                }
                try {
                    if (pagerAdapter.fragments.get(position + 1) instanceof VideoFragment) {
                        VideoFragment fragment = (VideoFragment) pagerAdapter.fragments.get(position + 1);
                        fragment.player.setPlayWhenReady(false);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Runs PagerStartRunnable 500 ms after onCreate posts it.
        viewPager.postDelayed(new PagerStartRunnable(this, 4), 500);
    }

    /**
     * Reads the fragment at the current pager index; a fragment that is neither an image nor a
     * video leaves both buttons as they were.
     */
    public final void updateButtonVisibility() {
        if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof ImageFragment) {
            trimButton.clearAnimation();
            trimButton.setVisibility(View.GONE);
            cropButton.setVisibility(View.VISIBLE);
        } else if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof VideoFragment) {
            trimButton.setVisibility(View.VISIBLE);
            cropButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for image pages. For a video page, an applied trim clears the pulse; otherwise
     * big_heartbeat runs in 400 ms cycles, and repeat count -1 (Animation.INFINITE) loops it until
     * cleared.
     */
    public final void startHeartbeatAnimation() {
        if (pagerAdapter.fragments.get(viewPager.getCurrentItem()) instanceof VideoFragment) {
            if (((VideoFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).trimApplied) {
                trimButton.clearAnimation();
            } else {
                Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.big_heartbeat);
                myAnim.setDuration(400);
                myAnim.setRepeatCount(-1);
                trimButton.startAnimation(myAnim);
            }
        }
    }

    /**
     * Rebuilds the whole strip on every call rather than only moving the highlight: all views are
     * removed and one thumbnail is created per fragment, in fragment order.
     */
    public final void populateThumbnails(int currentIndex) {
        thumbsHolder.removeAllViews();
        for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
            Fragment reference = pagerAdapter.fragments.get(i);
            LabelImageViewOptimized iv = new LabelImageViewOptimized(activity, null);
            iv.setLabelBackgroundColor(-977135525);
            iv.setLabelHeight(8);
            iv.setLabelDistance(-50);
            iv.setLabelTextSize(8);
            if (reference instanceof ImageFragment) {
                iv.setImageBitmap(((ImageFragment) reference).bitmap);
            } else if (reference instanceof VideoFragment) {
                // Video fragments supply no bitmap, so Glide loads the media file at the same
                // index in mediaList.
                Glide.with(activity).load(mediaList.get(i).originalPath).into(iv);
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBorderWidth(5);
            iv.setBorderColor(getResources().getColor(R.color.color_text_white));
            iv.setCornerRadius(8);
            // Each thumbnail is 50dp square, converted to pixels for the current screen density.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(width, height);
            // The first thumbnail has no margin and label distance 8 instead of -50. Each later
            // one gets a -38dp left margin, so it shows only 12dp beyond the previous one. At
            // density 2, a 100px thumbnail overlaps its neighbour by 76px, a 24px step.
            if (i == 0) {
                p.setMargins(0, 0, 0, 0);
                iv.setLabelDistance(8);
            } else {
                p.setMargins(-DisplayUtils.dpToPx(38, activity), 0, 0, 0);
            }
            iv.setLayoutParams(p);
            // The current item's white border is replaced by an opaque blue one. Elevation needs
            // API 21 (Lollipop) and is applied only when thumbSelected was already true, which
            // happens after the first highlight.
            if (i == currentIndex) {
                iv.setBorderColor(0xFF3897F0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (thumbSelected)
                        iv.setElevation(12);
                }
                thumbSelected = true;
            }
            thumbsHolder.addView(iv);
        }
    }

}
