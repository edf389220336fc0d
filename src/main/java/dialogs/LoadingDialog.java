package dialogs;

public class LoadingDialog extends android.app.Dialog {
}
