package headerapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Sends a shop's new cover (uid, "image" as Base64 JPEG); it goes under review.
 */
public class HeaderUploadRequest extends ApiRequest {

    public HeaderUploadRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/upload-header";
    }
}
