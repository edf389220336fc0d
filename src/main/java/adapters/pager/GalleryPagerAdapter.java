package adapters.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import DataModels.Product;

/** SliderGalleryActivity's pages: one per image of the product (image1 to image5 that are set), titled 1, 2, … */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<String> urls = new ArrayList<>();

    public GalleryPagerAdapter(FragmentManager fragmentManager, Product product) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (int i = 1; i <= 5; i++) {
            String url = product.getImageUrl(null, i);
            if (url != null && !url.isEmpty()) {
                urls.add(url);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        ImagePage page = new ImagePage();
        Bundle args = new Bundle();
        args.putString("url", urls.get(position));
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position + 1);
    }

    /** One image, loaded by Glide from its "url" argument. */
    public static class ImagePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setContentDescription(requireArguments().getString("url"));
            Glide.with(this).load(requireArguments().getString("url")).into(imageView);
            return imageView;
        }
    }
}
