package Views;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayoutFont extends com.google.android.material.tabs.TabLayout {
    public TabLayoutFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
