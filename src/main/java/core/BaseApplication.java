package core;

public class BaseApplication extends android.app.Application {
}
