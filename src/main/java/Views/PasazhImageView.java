package Views;

import android.content.Context;
import android.util.AttributeSet;

public class PasazhImageView extends androidx.appcompat.widget.AppCompatImageView {
    public PasazhImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
