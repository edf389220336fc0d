package data;

/** The shop lists ShopRepository loads, each from its endpoint. */
public enum ShopListType {
    Suggested_Shops("shop/suggested");

    public final String endpoint;

    ShopListType(String endpoint) {
        this.endpoint = endpoint;
    }
}
