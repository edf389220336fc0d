package dialogs;

public class AlertDialog extends android.app.Dialog {
}
