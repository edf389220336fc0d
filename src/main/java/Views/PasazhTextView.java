package Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * The app's text view: shows its text in the app font, IRANYekan, bold where the layout asks for
 * android:textStyle="bold".
 */
public class PasazhTextView extends androidx.appcompat.widget.AppCompatTextView {
    static final String REGULAR = "iranyekanwebregularfanum";
    static final String BOLD = "iranyekanwebboldfanum";
    static final String MEDIUM = "iranyekanwebmediumfanum";

    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    public PasazhTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean bold = getTypeface() != null && getTypeface().isBold();
        setTypeface(font(context, bold ? BOLD : REGULAR));
        normalColors = getTextColors();
    }

    private final android.content.res.ColorStateList normalColors;

    /** A form row's title turns red while its value is missing. */
    public void setError(boolean error) {
        if (error) {
            setTextColor(getResources().getColor(ir.torlerix.pasazh.R.color.dialogRed));
        } else {
            setTextColor(normalColors);
        }
    }

    /** The font assets/fonts/[name].ttf, read from the assets once and then kept. */
    static Typeface font(Context context, String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            fonts.put(name, typeface);
        }
        return typeface;
    }
}
