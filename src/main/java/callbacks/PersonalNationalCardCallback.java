package callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.torlerix.pasazh.FinancialInfoActivity;

/**
 * Picasso's target for FinancialInfoActivity's saved personal national card: the placeholder,
 * then the image, into its view.
 */
public class PersonalNationalCardCallback implements Target {
    private final ImageView imageView;

    public PersonalNationalCardCallback(FinancialInfoActivity activity) {
        this(activity.nationalCardImage);
    }

    protected PersonalNationalCardCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        imageView.setImageDrawable(placeHolderDrawable);
    }
}
