package common;

import android.content.Context;

import java.util.Locale;

import metrics.DisplayUtils;

/** Sizes and counts as the shop screens show them. */
public class Utils {

    public static int dpToPx(int dp, Context context) {
        return DisplayUtils.dpToPx(dp, context);
    }

    /** A count as shown under a shop: 1250 → "1.2K", 3400000 → "3.4M", smaller counts as they are. */
    public static String formatCount(int count) {
        if (count >= 1000000) return String.format(Locale.US, "%.1fM", count / 1000000f);
        if (count >= 1000) return String.format(Locale.US, "%.1fK", count / 1000f);
        return String.valueOf(count);
    }

    /** A score with one decimal. */
    public static String formatScore(float score) {
        return String.format(Locale.US, "%.1f", score);
    }
}
