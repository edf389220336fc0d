package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import ir.torlerix.pasazh.ProductSwipeActivity;
import overlays.FullscreenFragment;

/** One image of a product page; a tap opens it full screen over the swipe screen. */
public class MediaFragment extends Fragment {

    public static MediaFragment newInstance(String url) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String url = requireArguments().getString("url");
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setContentDescription(url);
        Glide.with(this).load(url).into(imageView);
        imageView.setOnClickListener(v -> {
            if (getActivity() instanceof ProductSwipeActivity) {
                FullscreenFragment.show((ProductSwipeActivity) getActivity(), url);
            }
        });
        return imageView;
    }

    /** The image became the one shown on the selected product page: an image, loaded already, has nothing to start. */
    public void onPageShown() {
    }
}
