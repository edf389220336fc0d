package utils;

public class SmoothViewPagerScroller extends android.widget.Scroller {
}
