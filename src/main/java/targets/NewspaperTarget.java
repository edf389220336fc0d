package targets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Shows the business side's official newspaper image of UserInformationActivity's record (the placeholder while it loads).
 */
public class NewspaperTarget implements Target {
    private final UserInformationActivity activity;

    public NewspaperTarget(UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.newspaperImage.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        activity.newspaperImage.setImageDrawable(placeHolderDrawable);
    }
}
