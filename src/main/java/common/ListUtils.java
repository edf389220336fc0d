package common;

import java.util.List;

/** Reads list items counted from the end. */
public class ListUtils {

    /** The n-th item from the end: 1 is the last. */
    public static <T> T getFromEnd(List<T> list, int n) {
        return list.get(list.size() - n);
    }
}
