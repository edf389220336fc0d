package utils.dialogs;

import android.content.Context;

import dialogs.ConfirmDialog;

/**
 * A ConfirmDialog whose buttons are the main action (PrimaryListener) and the way out
 * (SecondaryListener); accentColor colours the message.
 */
public class ActionDialog extends ConfirmDialog {

    public interface PrimaryListener extends Listener {
    }

    public interface SecondaryListener extends Listener {
    }

    public int accentColor;

    public ActionDialog(Context context) {
        super(context);
    }

    @Override
    public void build() {
        if (messageColor == 0) {
            messageColor = accentColor;
        }
        super.build();
    }
}
