package metrics;

import android.content.Context;

/** Converts density-independent sizes to pixels. */
public class DisplayUtils {

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
