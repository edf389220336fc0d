package input;

import android.view.KeyEvent;
import android.widget.TextView;

import ir.torlerix.pasazh.NewRegistrationActivity;

/**
 * The keyboard's action key in NewRegistrationActivity's mobile field presses the enter button.
 */
public class MobileEditorActionListener implements TextView.OnEditorActionListener {
    private final NewRegistrationActivity activity;

    public MobileEditorActionListener(NewRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return activity.submitButton.performClick();
    }
}
