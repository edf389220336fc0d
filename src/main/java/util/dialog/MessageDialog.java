package util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import dialogs.ConfirmDialog;

/**
 * A message dialog set up step by step, in the manner of android's AlertDialog.Builder: title,
 * message, colours and buttons, then show.
 */
public class MessageDialog extends ConfirmDialog {

    /** This dialog itself, under the name some callers use. */
    public final Dialog alertDialog = this;

    private int buttonColor;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title.toString();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Sets the message's text colour. */
    public void setColor(int color) {
        messageColor = color;
    }

    /** Sets the buttons' text colour. */
    public void setButtonColor(int color) {
        buttonColor = color;
    }

    public void setButton(String text, Listener listener) {
        addButton(text, listener);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        addButton(text, () -> listener.onClick(this, BUTTON_POSITIVE));
    }

    @Override
    public void show() {
        super.show();
        if (buttonColor != 0) {
            for (int i = 0; i < buttonsLayout.getChildCount(); i++) {
                ((Button) buttonsLayout.getChildAt(i)).setTextColor(buttonColor);
            }
        }
    }
}
