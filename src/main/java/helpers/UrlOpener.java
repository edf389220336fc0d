package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address outside the app (the browser, or the app that handles the link).
 */
public class UrlOpener {

    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    /** Opens the page whose address the remote config holds under configKey. */
    public static void openPage(Context context, String configKey) {
        open(context, PreferenceStore.getInstance(context).getString(configKey));
    }
}
