package dialogs;

public class ConfirmDialog extends android.app.Dialog {
}
