package DataModels;

import java.io.Serializable;

/**
 * One row of a factor: the product bought. Field names are the JSON keys.
 */
public class FactorContent implements Serializable {

    public int uid;

    /**
     * The product as it is now, and as it was saved when it was bought.
     */
    public Product product;
    public Product saved_product;

    public Product getSavedProduct() {
        return saved_product;
    }
}
