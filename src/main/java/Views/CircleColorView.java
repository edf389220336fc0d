package Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round swatch that shows a colour: its white circle image tinted with the colour, or an image
 * of its own (several colours).
 */
public class CircleColorView extends CircleImageView {
    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
