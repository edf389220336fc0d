package util.dialog;

public class MessageDialog {
}
