package core;

import android.app.Application;

/**
 * The Application class the app's own extends.
 */
public class BaseApplication extends Application {
}
