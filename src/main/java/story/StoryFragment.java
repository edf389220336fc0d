package story;

import DataModels.Shop;
import DataModels.Story;

import Views.PasazhImageView;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import helpers.CropResultHolder;
import ir.torlerix.pasazh.R;

/**
 * One shop's stories, one after another: each image shows for STORY_DURATION ms once it has
 * loaded (or failed to), then the next; after the last the controller moves on. A story can be
 * paused (held, or the screen paused) and resumed with the time it had left.
 */
public class StoryFragment extends Fragment {
    public static final long STORY_DURATION = 5000;

    public Shop shop;
    public boolean useFirstStories;
    public int index;
    public boolean isLoading;
    public boolean isHeld;
    public boolean isFinished;
    public boolean isPaused;
    public boolean pausedByActivity;

    private boolean started;
    private long remaining;
    private long shownAt;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = this::nextStory;

    private PasazhImageView storyImage;
    private ProgressBar storyProgress;

    public StoryFragment() {
    }

    public StoryFragment(Shop shop, boolean useFirstStories) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("shop", shop);
        arguments.putBoolean("useFirstStories", useFirstStories);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        shop = (Shop) requireArguments().getSerializable("shop");
        useFirstStories = requireArguments().getBoolean("useFirstStories");
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        storyImage = view.findViewById(R.id.ivStory);
        storyProgress = view.findViewById(R.id.pbStory);
        ((TextView) view.findViewById(R.id.tvShopName)).setText(shop.name);
        storyProgress.setMax(shop.stories.size());
        return view;
    }

    /** The first time the page is shown, its first story starts. */
    @Override
    public void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            showStory(0);
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(advance);
        super.onDestroyView();
    }

    public void showStory(int position) {
        running = false;
        handler.removeCallbacks(advance);
        index = position;
        isFinished = false;
        isPaused = false;
        isLoading = true;
        remaining = STORY_DURATION;
        storyProgress.setProgress(position + 1);
        Story story = shop.stories.get(position);
        Glide.with(this).load(story.image_url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loaded(position);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loaded(position);
                return false;
            }
        }).into(storyImage);
    }

    private void loaded(int position) {
        if (position != index || !isLoading) return;
        isLoading = false;
        if (!isPaused && !isHeld) {
            run();
        }
    }

    private void run() {
        running = true;
        shownAt = SystemClock.uptimeMillis();
        handler.postDelayed(advance, remaining);
    }

    public void pauseStory() {
        if (isPaused) return;
        isPaused = true;
        if (running) {
            running = false;
            handler.removeCallbacks(advance);
            remaining -= SystemClock.uptimeMillis() - shownAt;
        }
    }

    public void resumeStory() {
        if (!isPaused) return;
        isPaused = false;
        if (!isLoading && !isFinished) {
            run();
        }
    }

    public void nextStory() {
        running = false;
        if (index + 1 < shop.stories.size()) {
            showStory(index + 1);
        } else {
            handler.removeCallbacks(advance);
            isFinished = true;
            CropResultHolder.activeStoryController.onStoriesFinished();
        }
    }

    public void previousStory() {
        if (index > 0) {
            showStory(index - 1);
        } else if (!CropResultHolder.activeStoryController.showPreviousPage()) {
            showStory(0);
        }
    }
}
