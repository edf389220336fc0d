package callbacks;

import org.json.JSONObject;

/**
 * Answer of a FileUploadTask, on the main thread: the upload's progress, then the server's JSON
 * answer, or the HTTP status (-1 when none came) and the body.
 */
public interface UploadCallback {

    void _RESULT_OK(String url, JSONObject output);

    void _RESULT_ERROR(int statusCode, String errorText);

    void _ON_PROGRESS(int progress, String bytesWritten);
}
