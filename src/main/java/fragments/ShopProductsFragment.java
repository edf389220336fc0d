package fragments;

import ui.PagerFragment;

/** The seller's products tab: the shop's products list; back closes its selection panel first. */
public class ShopProductsFragment extends PagerFragment {
    public ProductsView productsView = new ProductsView();

    public static class ProductsView {
        public SelectionPanel selectionPanel = new SelectionPanel();
    }

    public static class SelectionPanel {
        public boolean isOpen;

        public void close() {
            isOpen = false;
        }
    }
}
