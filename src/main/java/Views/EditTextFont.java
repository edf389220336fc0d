package Views;

public class EditTextFont extends androidx.appcompat.widget.AppCompatEditText {
}
