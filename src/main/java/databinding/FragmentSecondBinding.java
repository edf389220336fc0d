package databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_second that SecondFragment uses: its root, its button and its text.
 */
public class FragmentSecondBinding {

    public final ConstraintLayout root;
    public final Button buttonSecond;
    public final TextView textviewSecond;

    public FragmentSecondBinding(ConstraintLayout root, Button buttonSecond, TextView textviewSecond) {
        this.root = root;
        this.buttonSecond = buttonSecond;
        this.textviewSecond = textviewSecond;
    }
}
