package Views.ToggleSwitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import Views.PasazhTextView;
import ir.torlerix.pasazh.R;

/**
 * A row of toggle buttons, one per label of the layout's android:entries, of which one is
 * checked. Checking one (a tap, or setCheckedTogglePosition) tells the listener.
 */
public class ToggleSwitch extends LinearLayout {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private OnToggleSwitchChangeListener listener;
    private int checkedPosition = -1;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] labels = array.getTextArray(0);
        array.recycle();
        for (int i = 0; labels != null && i < labels.length; i++) {
            PasazhTextView button = new PasazhTextView(context, null);
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            final int position = i;
            button.setOnClickListener(v -> setCheckedTogglePosition(position));
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        paint();
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedTogglePosition() {
        return checkedPosition;
    }

    public void setCheckedTogglePosition(int position) {
        checkedPosition = position;
        paint();
        if (listener != null) listener.onToggleSwitchChangeListener(position, true);
    }

    /** The checked button in the toggle's colours, the others plain. */
    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            PasazhTextView button = (PasazhTextView) getChildAt(i);
            boolean checked = i == checkedPosition;
            button.setBackgroundResource(checked ? R.color.toggle_checked : R.color.toggle_unchecked);
            button.setTextColor(getResources().getColor(checked ? R.color.color_text_white : R.color.colorText, null));
        }
    }
}
