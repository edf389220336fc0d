package u0;

import android.content.Context;

import api.ApiRequest;

/** Asks for a group's specifications ("uid": the group) with their values: "specifications". */
public class SpecificationListRequest extends ApiRequest {

    public SpecificationListRequest(Context context, int code) {
        super(context, code);
        endpoint = "specification/list";
    }
}
