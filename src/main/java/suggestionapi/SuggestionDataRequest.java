package suggestionapi;

import android.content.Context;

import api.ApiRequest;

/** A group's name builder choices. */
public class SuggestionDataRequest extends ApiRequest {
    public SuggestionDataRequest(Context context, int code) {
        super(context, code);
        endpoint = "group/suggestion-data";
    }
}
