package model;

import java.io.Serializable;

/** The order the shop lists are sorted in now (current; null for the server's order). */
public class SortFilter implements Serializable {

    public String sort;

    public static SortFilter current;

    public static SortFilter getCurrent() {
        return current;
    }
}
