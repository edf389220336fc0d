package Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The product form's scrolling body. */
public class PasazhScrollView extends NestedScrollView {
    public PasazhScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
