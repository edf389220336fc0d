package a;

/**
 * Joins two parts after what the builder holds.
 */
public class StringHelper {

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
