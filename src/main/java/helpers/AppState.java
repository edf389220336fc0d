package helpers;

import android.content.Context;

/** A flag of the app's state kept across starts (the "app_state_flag" preference). */
public class AppState {
    private final Context context;

    private AppState(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppState getInstance(Context context) {
        return new AppState(context);
    }

    public boolean isFlagSet() {
        return "1".equals(SharedPrefs.get(context, "app_state_flag"));
    }

    public void setFlag(boolean flag) {
        SharedPrefs.put(context, "app_state_flag", flag ? "1" : "0");
    }
}
