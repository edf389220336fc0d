package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.torlerix.pasazh.R;

/**
 * A dialog that asks the user to decide: a title, a message and a row of buttons. The buttons are
 * the ones added with addButton, then the positive and negative ones set in the fields. A button
 * whose listener takes text also shows an input field and passes its text on (a verification
 * code, for one). Buttons do not close the dialog; their listeners do.
 */
public class ConfirmDialog extends Dialog {

    /** A button's action. */
    public interface Listener {
        void onClick();
    }

    /** A button's action that receives the text typed in the dialog's input field. */
    public interface InputListener {
        void onClick(String input);
    }

    public String title;
    public String message;
    /** The message's text colour; 0 keeps the default. */
    public int messageColor;
    /** Another name for messageColor, used when messageColor is 0. */
    public int color;
    public String positiveText;
    public View.OnClickListener positiveListener;
    public String negativeText;
    public View.OnClickListener negativeListener;
    /** This dialog itself; some callers dismiss it through this field. */
    public final Dialog dialog = this;

    private final TextView titleText;
    private final TextView messageText;
    private final EditText inputEdit;
    protected final LinearLayout buttonsLayout;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleText = findViewById(R.id.tvDialogTitle);
        messageText = findViewById(R.id.tvDialogMessage);
        inputEdit = findViewById(R.id.etDialogInput);
        buttonsLayout = findViewById(R.id.llDialogButtons);
    }

    public void addButton(String text, Listener listener) {
        addViewButton(text, v -> listener.onClick());
    }

    /** Adds a button that passes the input field's text on, and shows the field. */
    public void addButton(String text, InputListener listener) {
        inputEdit.setVisibility(View.VISIBLE);
        addViewButton(text, v -> listener.onClick(inputEdit.getText().toString()));
    }

    /** Puts the title and the message, in its colour, into the views. */
    public void build() {
        titleText.setText(title);
        messageText.setText(message);
        int textColor = messageColor != 0 ? messageColor : color;
        if (textColor != 0) {
            messageText.setTextColor(textColor);
        }
    }

    @Override
    public void show() {
        build();
        if (positiveText != null) {
            addViewButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            addViewButton(negativeText, negativeListener);
        }
        super.show();
    }

    private void addViewButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttonsLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
