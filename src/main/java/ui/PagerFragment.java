package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import DataModels.ProductSort;
import DataModels.Shop;
import common.BaseFragment;
import ir.torlerix.pasazh.R;
import s.ProductListController;

/**
 * A tab of the shop's page: the shop's products in one sort ("shop" and "sort" arguments), a
 * tapped product opening its page. It holds no edits, so it never keeps the screen from closing.
 */
public class PagerFragment extends BaseFragment {

    public static PagerFragment create(Shop shop, ProductSort sort) {
        PagerFragment fragment = new PagerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("shop", shop);
        arguments.putSerializable("sort", sort);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plist_products, container, false);
        ProductListController controller = new ProductListController(requireContext());
        controller.productFilter.setShop((Shop) requireArguments().getSerializable("shop"));
        controller.productFilter.setProductSort((ProductSort) requireArguments().getSerializable("sort"));
        controller.emptyView = view.findViewById(R.id.rlEmpty);
        controller.progressBar = view.findViewById(R.id.progressBar);
        controller.productListener = (product, position) -> controller.openProduct(product);
        controller.attachRecyclerView((RecyclerView) view.findViewById(R.id.recyclerView));
        controller.start(0);
        return view;
    }

    public boolean hasUnsavedChanges() {
        return false;
    }
}
