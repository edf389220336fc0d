package overlays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import ir.torlerix.pasazh.ProductSwipeActivity;

/** A product image over the whole swipe screen, zoomable; back closes it (ProductSwipeActivity.onBackPressed). */
public class FullscreenFragment extends Fragment {
    public SubsamplingScaleImageView imageView;

    public static void show(ProductSwipeActivity activity, String url) {
        FullscreenFragment fragment = new FullscreenFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.fullscreenFragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new SubsamplingScaleImageView(inflater.getContext());
        imageView.setBackgroundColor(Color.BLACK);
        Glide.with(this).asBitmap().load(requireArguments().getString("url")).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return imageView;
    }

    /** The screen hands the overlay each touch first; its image view zooms and pans on its own. */
    public void onDispatchTouchEvent(MotionEvent event) {
    }
}
