/*
 * Shows one remote image in a zoomable SubsamplingScaleImageView. Glide downloads the URL from the
 * "url" extra into a CustomTarget, which hands the bitmap to the view.
 */
package ir.torlerix.pasazh;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import utils.ToastUtils;

import utils.ThemeHelper;

import com.davemorrissey.labs.subscaleview.ImageSource;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import base.BaseActivity;

public class ImageViewerActivity extends BaseActivity {
    public static final String IMAGE_ADDRESS = "url";
    public ImageViewerActivity self;
    public SubsamplingScaleImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        self = this;
        ThemeHelper.setStatusBarColor(this, getWindow(), R.color.color_black);
        ThemeHelper.applyLocale(self, getResources().getConfiguration());
        imageView = findViewById(R.id.sivImage);
        // Without the "url" extra a toast is shown and finish() is requested.
        if (!getIntent().hasExtra("url")) {
            ToastUtils.showToast(self, "تصویر یافت نشد.");
            finish();
        }
        // Sets the smallest density to 50 dpi, which caps zoom-in, and makes a double tap zoom to
        // 2x.
        imageView.setMinimumDpi(50);
        imageView.setDoubleTapZoomScale(2.0f);
        imageView.setDoubleTapZoomStyle(2);
        String url = getIntent().getStringExtra("url");
        ((RequestBuilder) Glide.with(self)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new CustomTarget() {
                    @Override
                    public final void onResourceReady(Object resource, Transition transition) {
                        // The cast expects Glide to deliver a bitmap-backed drawable.
                        BitmapDrawable drawable = (BitmapDrawable) resource;
                        imageView.setImage(ImageSource.bitmap(drawable.getBitmap()));
                    }

                    @Override
                    public final void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

}
