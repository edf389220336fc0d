package utils;

import android.content.Context;
import android.view.animation.Interpolator;

public class SmoothViewPagerScroller extends android.widget.Scroller {
    public SmoothViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
