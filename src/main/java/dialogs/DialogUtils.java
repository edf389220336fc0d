package dialogs;

public class DialogUtils {
}
