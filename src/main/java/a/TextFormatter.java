package a;

import android.widget.TextView;

/**
 * Appends a number and its unit to a text and shows it, e.g. 3 and " عدد" give "3 عدد".
 */
public class TextFormatter {

    public static void appendAndSet(StringBuilder text, int number, String unit, TextView view) {
        view.setText(text.append(number).append(unit).toString());
    }
}
