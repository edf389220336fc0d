package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import DataModels.Shop;

import api.ApiCallback;
import api.ApiRequest;

import helpers.BitmapEncoder;

import org.json.JSONObject;

/**
 * Picks an image for the older product screens and uploads it: "product/upload-image" takes the
 * shop's uid and the image as base64 JPEG and answers the stored image's "name".
 */
public class ImagePicker {

    /** Where a camera capture is written; the screens crop it from here. */
    public static Uri cameraUri;

    /** Told the uploaded image's name, or that the upload failed. */
    public interface UploadListener {
        void onUploaded(String name);

        void onFailed();
    }

    /** Opens the device's image chooser; the picked image comes back to requestCode. */
    public static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    public static void upload(Context context, Shop shop, Bitmap bitmap, UploadListener listener) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "product/upload-image";
        request.setShopUid(shop == null ? 0 : shop.uid);
        request.addParam("image", BitmapEncoder.encode(bitmap));
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                String name = jsonObject.optString("name");
                if (name.isEmpty()) {
                    listener.onFailed();
                } else {
                    listener.onUploaded(name);
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                listener.onFailed();
            }
        });
    }
}
