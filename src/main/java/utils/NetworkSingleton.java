package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * The app's one Volley request queue and its image loader, whose bitmaps are kept in a small
 * memory cache. The queue fetches over HttpURLConnection itself: Volley's own network classes
 * also name the Apache HTTP client, which recent Android versions no longer carry.
 */
public class NetworkSingleton {

    private static NetworkSingleton instance;

    public final RequestQueue requestQueue;
    public final ImageLoader imageLoader;

    private NetworkSingleton(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), request -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                byte[] body = request.getBody();
                String method = methodName(request.getMethod(), body);
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH"))) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        data.write(buffer, 0, n);
                    }
                }
                return new NetworkResponse(status, data.toByteArray(), false, 0, new ArrayList<>());
            } catch (IOException e) {
                throw new NetworkError(e);
            }
        });
        requestQueue.start();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    private static String methodName(int method, byte[] body) {
        switch (method) {
            case Request.Method.POST: return "POST";
            case Request.Method.PUT: return "PUT";
            case Request.Method.DELETE: return "DELETE";
            case Request.Method.HEAD: return "HEAD";
            case Request.Method.OPTIONS: return "OPTIONS";
            case Request.Method.TRACE: return "TRACE";
            case Request.Method.PATCH: return "PATCH";
            case Request.Method.DEPRECATED_GET_OR_POST: return body != null ? "POST" : "GET";
            default: return "GET";
        }
    }

    public static synchronized NetworkSingleton getInstance(Context context) {
        if (instance == null)
            instance = new NetworkSingleton(context);
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
