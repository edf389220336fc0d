package popups;

import android.content.Context;

import api.ApiCallback;
import requests.CommentRequest;

/**
 * Loads the options to rate for the comment of the given mode (see CommentRequest's type).
 */
public class SelectionDialog extends CommentRequest {

    public SelectionDialog(Context context, int code) {
        super(context, code);
    }

    public void setMode(int mode) {
        setType(mode);
    }

    public void start(ApiCallback callback) {
        send(callback);
    }
}
