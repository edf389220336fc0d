package a;

/**
 * Starts a text from a fixed part; callers append the variable parts and read it with toString.
 */
public class TextFormatter2 {

    /** A builder holding the given start of the text. */
    public static StringBuilder format(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return format(start);
    }

    public static StringBuilder newBuilder(String start) {
        return format(start);
    }

    public static StringBuilder begin(String start) {
        return format(start);
    }

    public static StringBuilder startWith(String start) {
        return format(start);
    }
}
