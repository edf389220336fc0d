package databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_first that FirstFragment uses: its root and its button.
 */
public class FirstFragmentBinding {

    public final ConstraintLayout root;
    public final Button buttonFirst;

    public FirstFragmentBinding(ConstraintLayout root, Button buttonFirst) {
        this.root = root;
        this.buttonFirst = buttonFirst;
    }
}
