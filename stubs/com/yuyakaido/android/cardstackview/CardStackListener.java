package com.yuyakaido.android.cardstackview;

/** Stand-in for cardstackview's listener (the library is not served): told each swiped card. */
public interface CardStackListener {
    void onCardSwiped(Direction direction);
}
