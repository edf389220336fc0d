package Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Tab layout whose tab titles are in the medium app font.
 */
public class TabLayoutFont extends com.google.android.material.tabs.TabLayout {
    public TabLayoutFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every way of adding a tab (setupWithViewPager too) ends here, once the tab's view exists. */
    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        for (int i = 0; i < tab.view.getChildCount(); i++) {
            View child = tab.view.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(PasazhTextView.font(getContext(), PasazhTextView.MEDIUM));
            }
        }
    }
}
