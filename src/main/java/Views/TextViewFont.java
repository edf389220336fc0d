package Views;

public class TextViewFont extends androidx.appcompat.widget.AppCompatTextView {
}
