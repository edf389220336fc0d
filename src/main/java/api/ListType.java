package api;

/** How a product list lays out its products: CUSTMO_SINGULAR is one product a row. */
public enum ListType {
    CUSTMO_SINGULAR
}
