package utils;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The layout inflater of a screen, for the rows its managers build.
 */
public class ContextUtils {

    public static LayoutInflater get(Context context) {
        return LayoutInflater.from(context);
    }
}
