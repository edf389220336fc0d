package com.yuyakaido.android.cardstackview;

/** Stand-in for cardstackview's swipe direction (the library is not served). */
public enum Direction {
    Left, Right
}
