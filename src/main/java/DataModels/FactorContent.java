package DataModels;

import java.io.Serializable;

/**
 * One product line of an order (factor). Field names are the JSON keys.
 */
public class FactorContent implements Serializable {

    public int uid;
    public Product product;
    public int order_count;

    /**
     * What a discount code took off this line, in toman.
     */
    public int discount_code_price;
}
