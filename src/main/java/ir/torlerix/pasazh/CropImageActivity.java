/*
 * Loads the image file named by the intent extras, downsamples it, and shows it in a CropImageView
 * whose crop shape and result size depend on the cropMode extra. It checks, in order, that
 * cropMode is present, that a path or image Uri is given, and that the file exists. On the first
 * failure it shows an error toast and finishes. The crop button passes the view and the chosen
 * size to CropClickListener, and back returns RESULT_CANCELED.
 */
package ir.torlerix.pasazh;

import Views.CropImageView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import utils.ToastUtils;

import listeners.ModeHelpListener;

import java.io.File;

import handlers.CropClickListener;

import utils.ThemeHelper;

public class CropImageActivity extends base.BaseActivity {
    public CropImageActivity activity;

    public Bitmap cropBitmap;

    private static final int DEFAULT_CROP_MODE = 0;

    @Override
    public final void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        activity = this;
        ThemeHelper.setStatusBarColor(this, this.getWindow(), R.color.color_black);
        ThemeHelper.applyConfiguration(activity, getResources().getConfiguration());
        setContentView(R.layout.activity_crop_image);

        CropImageView cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        if (!getIntent().hasExtra("cropMode")) {
            ToastUtils.showError(activity, "\u0646\u0648\u0639 \u0628\u0631\u0634 \u0627\u0646\u062e\u0627\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a");
            finish();
            return;
        }
        // A Uri under the image extra takes precedence: its path overwrites any path extra already
        // present.
        Uri imageUri = getIntent().getParcelableExtra("image");
        if (imageUri != null) {
            getIntent().putExtra("path", imageUri.getPath());
        }
        if (!getIntent().hasExtra("path")) {
            ToastUtils.showError(activity, "\u0622\u062f\u0631\u0633 \u062a\u0635\u0648\u06cc\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f");
            finish();
            return;
        }
        // The default is never used, since the presence of cropMode was checked above.
        int cropMode = getIntent().getIntExtra("cropMode", DEFAULT_CROP_MODE);
        String path = getIntent().getStringExtra("path");
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            ToastUtils.showError(activity, "\u0641\u0627\u06cc\u0644 \u062a\u0635\u0648\u06cc\u0631 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f");
            finish();
            return;
        }

        // halve the larger side until it fits, to choose the sample size
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        int height = options.outHeight;
        int width = options.outWidth;
        // Worked case: 4000x3000 halves to 2000x1500, then 1000x750, and stops because 1000 is not
        // above the limit. inSampleSize ends at 3, since it grows by one per halving, and
        // BitmapFactory rounds that down to the power of two 2.
        int divider = 1000;
        int inSampleSize = 1;
        while (Math.max(height, width) > divider) {
            height /= 2;
            width /= 2;
            inSampleSize += 1;
        }
        // 1000 remains the result size for modes 5 to 7 and for any unlisted mode.
        int resultQuality = divider;
        if (inSampleSize > 1) {
            final BitmapFactory.Options originalImageOptions = new BitmapFactory.Options();
            originalImageOptions.inSampleSize = inSampleSize;
            cropBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), originalImageOptions);
        } else {
            cropBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }

        // Modes 1 and 2 give a square crop at size 200, mode 3 a 10:6 ratio at 600, mode 4 a free
        // crop at 600, and modes 5 to 7 a free crop keeping 1000. Any other value leaves the
        // view's own crop mode.
        switch (cropMode) {
            case 1:
            case 2:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                resultQuality = 200;
                break;
            case 3:
                cropImageView.setCustomRatio(10, 6);
                resultQuality = 600;
                break;
            case 4:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                resultQuality = 600;
                break;
            case 5:
            case 6:
            case 7:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
        }

        cropImageView.setImageBitmap(cropBitmap);
        findViewById(R.id.crop_button).setOnClickListener(new CropClickListener(this, cropImageView, resultQuality));
        ImageView rotateButton = (ImageView) findViewById(R.id.rotate_button);
        rotateButton.setOnClickListener(new ModeHelpListener(cropImageView, 9));
    }


}
