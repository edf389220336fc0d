package a;

import android.widget.TextView;

/**
 * Appends a value to a title's start and shows the whole, e.g. "آمار " and a name.
 */
public class TitleFormatter {

    public static void appendAndSet(StringBuilder title, String value, TextView view) {
        view.setText(title.append(value).toString());
    }

    public static void format(StringBuilder title, String value, TextView view) {
        appendAndSet(title, value, view);
    }

    public static void applyText(StringBuilder title, String value, TextView view) {
        appendAndSet(title, value, view);
    }
}
