package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps a screen's content so that it can be dragged sideways off the screen: let go past a
 * third of the width (or flung), the content slides out and the listener is told, which closes
 * the screen; else it slides back.
 */
public class SlidingPanelLayout extends FrameLayout {

    /** Told when the content has slid off the screen. */
    public interface OnPanelSlideListener {
        void onSlideClosed();
    }

    private final View content;
    private final ViewDragHelper dragHelper;
    private OnPanelSlideListener listener;

    public SlidingPanelLayout(Context context, View content) {
        super(context);
        this.content = content;
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == SlidingPanelLayout.this.content;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                boolean away = child.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 10;
                dragHelper.settleCapturedViewAt(away ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && SlidingPanelLayout.this.content.getLeft() >= getWidth() && listener != null) {
                    listener.onSlideClosed();
                }
            }
        });
    }

    public void setOnPanelSlideListener(OnPanelSlideListener listener) {
        this.listener = listener;
    }

    /** The panel, as the screen's slide handle. */
    public SlidingPanelLayout getDefaultInterface() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
