package i;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import DataModels.Plist;
import DataModels.ProductFilter;
import DataModels.Shop;
import ir.torlerix.pasazh.R;
import s.ProductListController;

/**
 * The products in a plist, a page at a time; a tapped product opens its page. refresh loads them
 * again for the plist set in the field.
 */
public class ProductListFragment extends Fragment {

    public Shop shop;
    public Plist plist;
    public ProductListController controller;

    public static <T extends ProductListFragment> T create(T fragment, Shop shop, Plist plist) {
        fragment.shop = shop;
        fragment.plist = plist;
        Bundle arguments = new Bundle();
        arguments.putSerializable("shop", shop);
        arguments.putSerializable("plist", plist);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system recreates has its shop and plist only in its arguments.
        shop = (Shop) requireArguments().getSerializable("shop");
        plist = (Plist) requireArguments().getSerializable("plist");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plist_products, container, false);
        controller = new ProductListController(requireContext());
        limit(controller.productFilter);
        controller.emptyView = view.findViewById(R.id.rlEmpty);
        controller.progressBar = view.findViewById(R.id.progressBar);
        controller.productListener = (product, position) -> controller.openProduct(product);
        controller.attachRecyclerView((RecyclerView) view.findViewById(R.id.recyclerView));
        controller.start(0);
        return view;
    }

    /** The list's limits: the plist. */
    void limit(ProductFilter filter) {
        filter.setPlist(plist);
    }

    public void refresh() {
        if (controller != null) {
            limit(controller.productFilter);
            controller.reload();
        }
    }
}
