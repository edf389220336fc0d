package common;

import java.util.List;

/** Reads a list item at an offset from the list's size. */
public class ListAccessUtils {

    /** The item at size + offset: -1 is the last. */
    public static <T> T getBySizeOffset(List<T> list, int offset) {
        return list.get(list.size() + offset);
    }
}
