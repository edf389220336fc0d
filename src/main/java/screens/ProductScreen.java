package screens;

/** The product form as its listeners and callbacks see it. */
public interface ProductScreen {
    void updateDeliveryText(int type, int status, int value, int weight);

    void updateQuantityText();

    void scrollToView(android.view.View view);
}
