package Views;

public class PasazhEditText extends androidx.appcompat.widget.AppCompatEditText {
}
