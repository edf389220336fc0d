package dialogs;

import android.content.Context;
import android.view.View;

/**
 * A message with a single button. Callers name its parts in more than one way: the message is
 * also content, and the button is also buttonText / buttonListener or confirmText /
 * confirmListener besides positiveText / positiveListener.
 */
public class AlertDialog extends ConfirmDialog {

    /** Another name for message. */
    public String content;
    /** Another name for positiveText. */
    public String buttonText;
    /** Another name for positiveListener. */
    public View.OnClickListener buttonListener;
    /** Another name for positiveText. */
    public String confirmText;
    /** Another name for positiveListener. */
    public View.OnClickListener confirmListener;

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (content != null) {
            message = content;
        }
        if (buttonText != null) {
            positiveText = buttonText;
            positiveListener = buttonListener;
        }
        if (confirmText != null) {
            positiveText = confirmText;
            positiveListener = confirmListener;
        }
        super.show();
    }
}
