package Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The round loading mark over a shop's logo while its page loads. */
public class NewInsLoadingView extends ProgressBar {

    public NewInsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
