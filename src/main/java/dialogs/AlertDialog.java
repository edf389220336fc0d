package dialogs;

import android.content.Context;

public class AlertDialog extends android.app.Dialog {
    public AlertDialog(Context context) {
        super(context);
    }
}
