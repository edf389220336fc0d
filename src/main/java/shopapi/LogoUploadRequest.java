package shopapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Sends a shop's new logo (uid, "image" as Base64 JPEG); it goes under review.
 */
public class LogoUploadRequest extends ApiRequest {

    public LogoUploadRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/upload-logo";
    }
}
