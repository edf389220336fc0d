/*
 * Progress bar whose constructor tints its indeterminate drawable with the accent color, using a
 * MULTIPLY color filter so the drawable's own shading is kept while its color is multiplied by the
 * accent.
 */
package Views.VideoTrimmer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import ir.torlerix.pasazh.R;

import compat.ContextColors;

public class CustomProgress extends ProgressBar {
    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTintColor(context);
    }

    private void setTintColor(Context context) {
        getIndeterminateDrawable().setColorFilter(ContextColors.getColor(context, R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY);
    }
}
