package sharing;

import org.json.JSONObject;

import api.ApiCallback;

/**
 * Answer to telling the server a share link was opened. The link itself is routed on its own, so
 * nothing waits for this answer.
 */
public class ShareLinkCallback implements ApiCallback {

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
    }
}
