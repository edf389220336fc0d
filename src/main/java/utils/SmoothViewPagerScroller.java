package utils;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * Scroller that screens put in place of a ViewPager's own, so page changes move with the given
 * interpolator (the screens give a linear one).
 */
public class SmoothViewPagerScroller extends android.widget.Scroller {
    public SmoothViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
