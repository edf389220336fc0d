package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cardstack.CardSettings;

/**
 * Stand-in for cardstackview's layout manager (the library is not served): lays out the cards
 * from the top one on, at most settings.visibleCount, each filling the view, the lower ones moved
 * down and scaled; a swipe moves the top on by one and tells the listener.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;
    public final CardSettings settings = new CardSettings();
    private int topPosition;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        float density = context.getResources().getDisplayMetrics().density;
        int last = Math.min(state.getItemCount(), topPosition + settings.visibleCount) - 1;
        // The lowest card is added first so the top card is drawn over it.
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecorated(card, 0, 0, getWidth(), getHeight());
            int depth = position - topPosition;
            card.setTranslationY(depth * settings.translationInterval * density);
            float scale = (float) Math.pow(settings.scaleInterval, depth);
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }

    void swipe(Direction direction) {
        if (topPosition >= getItemCount()) {
            return;
        }
        topPosition++;
        requestLayout();
        listener.onCardSwiped(direction);
    }
}
