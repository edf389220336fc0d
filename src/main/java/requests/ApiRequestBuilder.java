package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * The size guide requests: 2 lists a shop's guides ("shop_uid", "page") as "size_guides"; 3 saves
 * one ("title", "image", "size_guide_id" when editing) and answers it as "size_guide".
 */
public class ApiRequestBuilder extends ApiRequest {

    public ApiRequestBuilder(Context context, int code) {
        super(context, code);
        endpoint = code == 2 ? "size-guide/list" : "size-guide/save";
    }
}
