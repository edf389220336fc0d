package Views;

public class PasazhImageView extends androidx.appcompat.widget.AppCompatImageView {
}
