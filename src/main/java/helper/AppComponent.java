package helper;

import android.app.Application;

/**
 * Holds the running application once PasazhApplication has set it up.
 */
public class AppComponent {

    private static final AppComponent INSTANCE = new AppComponent();

    public Application application;

    public static AppComponent getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
