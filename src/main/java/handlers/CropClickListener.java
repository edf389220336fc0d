package handlers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import Views.CropImageView;
import helpers.CropResultHolder;
import util.BitmapHolder;

/**
 * The crop screen's crop button: takes the framed part, scales it so its longer side is the
 * screen's result size, hands it to the opening screen through the result holders and closes
 * with RESULT_OK.
 */
public class CropClickListener implements View.OnClickListener {
    private final Activity activity;
    private final CropImageView cropImageView;
    private final int resultQuality;

    public CropClickListener(Activity activity, CropImageView cropImageView, int resultQuality) {
        this.activity = activity;
        this.cropImageView = cropImageView;
        this.resultQuality = resultQuality;
    }

    @Override
    public void onClick(View view) {
        Bitmap cropped = cropImageView.getCroppedBitmap();
        float scale = (float) resultQuality / Math.max(cropped.getWidth(), cropped.getHeight());
        Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        CropResultHolder.croppedBitmap = result;
        CropResultHolder.bitmap = result;
        BitmapHolder.bitmap = result;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
