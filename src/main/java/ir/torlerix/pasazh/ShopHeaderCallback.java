package ir.torlerix.pasazh;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** The admin's header (the latest upload) is shown once fetched. */
class ShopHeaderCallback implements ImageLoader.ImageListener {
    private final ShopActivitiy activity;

    ShopHeaderCallback(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) activity.headerImage.setLocalImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
