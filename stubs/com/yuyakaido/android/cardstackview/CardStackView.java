package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for cardstackview's view (the library is not served): a RecyclerView whose
 * CardStackLayoutManager shows the adapter's items as a stack; swipe takes the top card away.
 */
public class CardStackView extends RecyclerView {
    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void swipe(Direction direction) {
        ((CardStackLayoutManager) getLayoutManager()).swipe(direction);
    }
}
