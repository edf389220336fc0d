package galleryview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import gallery.GalleryTask;
import ir.torlerix.pasazh.R;

/**
 * The photo picker's view: a stack of pages (the albums, then an album's photos) in the
 * container, and over them a bar with the task's title and the done button. Pages slide in and
 * out (GalleryTransition); a change cut short by the window going away is finished on resume.
 */
public class GalleryView extends FrameLayout {

    /** The screen that hosts the gallery. */
    public interface Delegate {
    }

    /** A full-size layer of the gallery: the pages' container or the overlay. */
    public class ContainerLayout extends FrameLayout {
        public ContainerLayout(Context context) {
            super(context);
        }
    }

    public Context context;
    public ArrayList<GalleryPageItem> pages = new ArrayList<>();
    public ContainerLayout containerView;
    public ContainerLayout overlayView;
    public GalleryTask task;
    public Delegate delegate;
    public AnimatorSet animatorSet;
    public Runnable pendingEnter;
    public Runnable pendingExit;
    public boolean restoring;
    public boolean inTransition;
    public GalleryTransition transition;
    public Button doneButton;

    public GalleryView(Context context) {
        super(context);
        this.context = context;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Shows the task: the bar, then the albums page once the photos are read. */
    public void load(GalleryTask task, final boolean animated) {
        this.task = task;
        int barHeight = (int) (56 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView title = new TextView(context);
        title.setText(task.title);
        title.setTextColor(Color.WHITE);
        title.setPadding(barHeight / 4, 0, barHeight / 4, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        doneButton = new Button(context);
        doneButton.setOnClickListener(view -> task.finish());
        bar.addView(doneButton);
        overlayView.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        containerView.setPadding(0, barHeight, 0, 0);
        updateCount();
        task.load(context, () -> present(new GalleryPageItem(null), animated));
    }

    /** The done button shows how many photos are picked. */
    public void updateCount() {
        doneButton.setText(getResources().getString(R.string.gallery_done, task.selected.size()));
    }

    /** Puts the page on top of the stack. */
    public void present(GalleryPageItem page, boolean animated) {
        page.attach(this);
        final GalleryPageItem previous = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        pages.add(page);
        containerView.addView(page.view);
        pendingEnter = () -> {
            if (previous != null) {
                previous.view.setVisibility(GONE);
            }
        };
        change(page, true, animated);
    }

    /** Takes the top page off; from the last page the pick is dismissed. */
    public void goBack(boolean animated) {
        if (pages.size() <= 1) {
            task.dismiss();
            return;
        }
        final GalleryPageItem top = pages.remove(pages.size() - 1);
        GalleryPageItem previous = pages.get(pages.size() - 1);
        previous.view.setVisibility(VISIBLE);
        previous.resume();
        pendingExit = () -> containerView.removeView(top.view);
        change(top, false, animated);
    }

    private void change(GalleryPageItem page, boolean enter, boolean animated) {
        if (!animated) {
            if (enter) {
                runEnter();
            } else {
                runExit();
            }
            return;
        }
        inTransition = true;
        transition = new GalleryTransition(this, page.view, enter);
        transition.start();
    }

    public void runEnter() {
        Runnable finish = pendingEnter;
        pendingEnter = null;
        endChange(finish);
    }

    public void runExit() {
        Runnable finish = pendingExit;
        pendingExit = null;
        endChange(finish);
    }

    private void endChange(Runnable finish) {
        animatorSet = null;
        inTransition = false;
        restoring = false;
        if (finish != null) {
            finish.run();
        }
    }

    public boolean isAnimationInProgress() {
        return animatorSet != null;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // a hidden window stops the animation; the screen's resume finishes the change
        if (visibility != VISIBLE && inTransition) {
            restoring = true;
        }
    }
}
