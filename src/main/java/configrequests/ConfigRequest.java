package configrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks the server for the remote config's values of the keys given in "keys".
 */
public class ConfigRequest extends ApiRequest {

    public ConfigRequest(Context context, int code) {
        super(context, code);
        endpoint = "config/get";
    }
}
