package fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import DataModels.SelectedMedia;
import helpers.CropResultHolder;
import ir.torlerix.pasazh.CropImageActivity;
import ir.torlerix.pasazh.CropperActivity;
import ir.torlerix.pasazh.R;

/**
 * A picked image in the cropper. Crop opens the crop screen on it (the product images' 10:6
 * mode); the crop is shown, saved to the cache folder and becomes the media's file.
 */
public class ImageFragment extends Fragment {
    public static final int CROP_REQUEST = 7;

    public SelectedMedia media;
    public Bitmap bitmap;
    public ImageView imageView;

    public static ImageFragment newInstance(SelectedMedia media) {
        ImageFragment fragment = new ImageFragment();
        fragment.media = media;
        Bundle arguments = new Bundle();
        arguments.putSerializable("media", media);
        fragment.setArguments(arguments);
        fragment.bitmap = decode(media.getPath());
        return fragment;
    }

    /** The picture at the path, scaled down to about 1000 pixels on its longer side. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system recreates has its media only in its arguments, and decodes
        // its picture again.
        media = (SelectedMedia) requireArguments().getSerializable("media");
        if (bitmap == null) {
            bitmap = decode(media.getPath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    public void crop() {
        Intent intent = new Intent(getActivity(), CropImageActivity.class);
        intent.putExtra("path", media.getPath());
        intent.putExtra("cropMode", 3);
        startActivityForResult(intent, CROP_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CROP_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        bitmap = CropResultHolder.croppedBitmap;
        imageView.setImageBitmap(bitmap);
        File file = new File(requireContext().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            media.croppedPath = file.getPath();
        } catch (IOException e) {
            // the crop shows but the original file stays the media's
            Toast.makeText(requireContext(), R.string.feed_file_error, Toast.LENGTH_SHORT).show();
        }
        CropperActivity activity = (CropperActivity) getActivity();
        activity.populateThumbnails(activity.viewPager.getCurrentItem());
    }
}
