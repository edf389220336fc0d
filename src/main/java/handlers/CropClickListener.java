package handlers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import Views.CropImageView;
import helpers.CropResultHolder;
import util.BitmapHolder;

/**
 * The crop screen's crop button: takes the framed part, scales it so its longer side is the
 * screen's result size, hands it (and its file's path) to the opening screen through the result
 * holders and closes with RESULT_OK.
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
        // the crop as a file too, for the screens that send a file (the shop's new story)
        File file = new File(activity.getCacheDir(), "crop_result.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            CropResultHolder.path = file.getPath();
        } catch (IOException e) {
            CropResultHolder.path = null;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
