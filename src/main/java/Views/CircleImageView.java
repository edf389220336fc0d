package Views;

public class CircleImageView extends androidx.appcompat.widget.AppCompatImageView {
}
