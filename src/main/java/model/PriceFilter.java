package model;

import java.io.Serializable;

/** The price range the shop lists are filtered by now (current; null for any price). */
public class PriceFilter implements Serializable {

    public long min_price;
    public long max_price;

    public static PriceFilter current;

    public static PriceFilter getCurrent() {
        return current;
    }
}
