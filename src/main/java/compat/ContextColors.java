package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads colour resources in the context's theme (day or night values).
 */
public class ContextColors {
    /** The colour of the resource colorRes, as an ARGB int. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
