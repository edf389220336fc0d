package util;

import android.content.Context;

import helpers.PreferenceStore;

/** What the stored remote config says about the app itself: where it is downloaded ("app-download-link", else the web app's address). */
public class AppConfigHolder {
    public final String downloadLink;
    public final String downloadUrl;

    private AppConfigHolder(Context context) {
        PreferenceStore config = PreferenceStore.getInstance(context);
        String link = config.getString("app-download-link");
        if (link.isEmpty()) {
            link = config.getString("app.webUrl");
        }
        downloadLink = link.isEmpty() ? "https://app.shop.example" : link;
        downloadUrl = downloadLink;
    }

    public static AppConfigHolder getInstance(Context context) {
        return new AppConfigHolder(context);
    }
}
