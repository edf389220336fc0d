package api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import helper.TokenHelper;
import helpers.PreferenceStore;

/**
 * Base of the app's API requests. Each request class names its endpoint; the parameters (and the
 * client token, when one is stored) are POSTed form-encoded, or a JSON body when one is set, to
 * the API base URL of the remote config ("api-url-v4"). The HTTP work runs off the main thread and
 * the callback is answered on it.
 */
public class ApiRequest {

    /** The API base URL used until the remote config names one. */
    public static final String DEFAULT_API_URL = "https://api.shop.example/api/v4/";

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public final Context context;
    /** The number the caller gives this request. */
    public final int code;
    /** The path under the API base URL, set by each request class. */
    public String endpoint = "";
    public final Map<String, String> params = new LinkedHashMap<>();
    public String body;
    /** Told when the answer arrives, before the callback. */
    public RequestListener requestListener;

    public interface RequestListener {
        void onAnswered();
    }

    public ApiRequest(Context context) {
        this(context, 0);
    }

    public ApiRequest(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    public static String baseUrl(Context context) {
        String url = PreferenceStore.getInstance(context).getString("api-url-v4");
        return url.isEmpty() ? DEFAULT_API_URL : url;
    }

    public void addParam(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public void addRequestParam(String key, String value) {
        addParam(key, value);
    }

    public void setPage(int page) {
        addParam("page", page);
    }

    public void setId(int id) {
        addParam("id", id);
    }

    public void setUid(int uid) {
        addParam("uid", uid);
    }

    public void setGroupUid(int groupUid) {
        addParam("group_uid", groupUid);
    }

    public void setPlistId(int plistId) {
        addParam("plist_id", plistId);
    }

    public void setShopId(int shopId) {
        addParam("shop_id", shopId);
    }

    public void setShopUid(int shopUid) {
        addParam("shop_uid", shopUid);
    }

    public void setProductUid(int productUid) {
        addParam("product_uid", productUid);
    }

    public void setSearchQuery(String searchQuery) {
        addParam("search_query", searchQuery);
    }

    public void setSearchKey(String searchKey) {
        addParam("search_key", searchKey);
    }

    /** Sends this JSON as the body in place of the form parameters. */
    public void setBody(String json) {
        body = json;
    }

    public void setData(String json) {
        setBody(json);
    }

    public void send(ApiCallback callback) {
        execute(callback);
    }

    /** Nothing else sends the request for the callers that only set its callback: this sends it. */
    public void setCallback(ApiCallback callback) {
        execute(callback);
    }

    public void execute(final ApiCallback callback) {
        String base = baseUrl(context);
        final String url = base + (base.endsWith("/") || endpoint.isEmpty() ? "" : "/") + endpoint;
        String token = TokenHelper.getClientToken(context);
        if (token != null) {
            params.put("client_token", token);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            int status = -1;
            String text;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", body != null
                        ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((body != null ? body : formBody()).getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            } catch (IOException e) {
                text = String.valueOf(e.getMessage());
            }
            final int answerStatus = status;
            final String answer = text;
            main.post(() -> {
                if (requestListener != null) requestListener.onAnswered();
                answer(callback, answerStatus, answer);
            });
        });
    }

    private static void answer(ApiCallback callback, int status, String text) {
        if (status < 200 || status > 299) {
            callback._RESULT_ERROR(status, text);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            callback._RESULT_ERROR(status, text);
            return;
        }
        callback._RESULT_OK(text, json);
    }

    private String formBody() {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        String query = form.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    /** The whole stream as UTF-8 text, "" for none. */
    public static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
