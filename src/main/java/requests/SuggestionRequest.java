package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for completions of a search ("search/suggestion": "suggestions"), and with include_shops
 * the shops it matches ("shops", "has_more_shops").
 */
public class SuggestionRequest extends ApiRequest {

    public SuggestionRequest(Context context, int code) {
        super(context, code);
        endpoint = "search/suggestion";
    }
}
