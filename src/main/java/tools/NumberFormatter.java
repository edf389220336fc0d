package tools;

/** A number with thousands separators, e.g. 150000 as "150,000". */
public class NumberFormatter {
    public static String format(int number) {
        return String.format(java.util.Locale.US, "%,d", number);
    }
}
