package ir.torlerix.pasazh;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** The admin's logo (the latest upload) is shown once fetched. */
class ShopLogoCallback implements ImageLoader.ImageListener {
    private final ShopActivitiy activity;

    ShopLogoCallback(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) activity.profileImage.setLocalImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
