package u3;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** A colour resource's value in the context's theme (night colours at night). */
public class ColorHelper {

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
