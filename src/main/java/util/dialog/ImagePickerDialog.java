package util.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The choices offered for an image already chosen (a new one, delete), as a list dialog. */
public class ImagePickerDialog {

    private final Context context;
    private String[] items;
    private DialogInterface.OnClickListener listener;
    public AlertDialog dialog;

    public ImagePickerDialog(Context context) {
        this.context = context;
    }

    public void setItems(String[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).setItems(items, listener).show();
    }
}
