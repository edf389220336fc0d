package Views;

public class PasazhButton extends androidx.appcompat.widget.AppCompatButton {
}
