package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import ir.torlerix.pasazh.R;

/**
 * A modal dialog with a progress spinner and a short message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    /** This dialog itself; some callers dismiss it through this field. */
    public final Dialog dialog = this;

    private final TextView messageText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        messageText = findViewById(R.id.tvLoadingMessage);
    }

    /** Shows the text beside the spinner. */
    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setText(String text) {
        setMessage(text);
    }
}
