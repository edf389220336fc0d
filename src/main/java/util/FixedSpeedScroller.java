package util;

import android.content.Context;
import android.view.animation.Interpolator;

import utils.SmoothViewPagerScroller;

/** The pager scroller ShopActivitiy names: the smooth one. */
public class FixedSpeedScroller extends SmoothViewPagerScroller {
    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
