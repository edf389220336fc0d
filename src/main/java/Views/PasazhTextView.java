package Views;

public class PasazhTextView extends androidx.appcompat.widget.AppCompatTextView {
}
