package dialogs;

import android.content.Context;

public class ConfirmDialog extends android.app.Dialog {
    public ConfirmDialog(Context context) {
        super(context);
    }
}
