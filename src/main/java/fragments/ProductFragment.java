package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import DataModels.Product;
import ir.torlerix.pasazh.R;

/** One product of the swipe screens: its name, price and images (a MediaFragment each). */
public class ProductFragment extends Fragment {
    public Product product;
    public ViewPager mediaPager;
    public FragmentStatePagerAdapter mediaAdapter;

    public static ProductFragment newInstance(Product product, boolean isAdminMode) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        args.putBoolean("is_admin_mode", isAdminMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        product = (Product) requireArguments().getSerializable("product");
        ((TextView) view.findViewById(R.id.tvName)).setText(product.name);
        ((TextView) view.findViewById(R.id.tvPrice)).setText(String.format("%,d", product.getFinalPrice()) + getString(R.string.price_unit));
        final ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String url = product.getImageUrl(getContext(), i);
            if (url != null && !url.isEmpty()) {
                urls.add(url);
            }
        }
        mediaPager = view.findViewById(R.id.vpMedia);
        mediaPager.setId(View.generateViewId());
        mediaAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return MediaFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        };
        mediaPager.setAdapter(mediaAdapter);
        return view;
    }

    /** The page left the screen: it opens at its first image when it comes back. */
    public void onPageHidden() {
        mediaPager.setCurrentItem(0, false);
    }
}
