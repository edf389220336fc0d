package input;

import android.view.KeyEvent;
import android.widget.TextView;

import ir.torlerix.pasazh.NewConfirmationActivity;

/**
 * The keyboard's action key in NewConfirmationActivity's PIN presses the enter button.
 */
public class PinEditorActionListener implements TextView.OnEditorActionListener {
    private final NewConfirmationActivity activity;

    public PinEditorActionListener(NewConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return activity.enterButton.performClick();
    }
}
