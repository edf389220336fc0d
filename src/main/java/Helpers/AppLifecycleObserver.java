package Helpers;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observes the process lifecycle: whether the app is in the foreground (between its first
 * Activity starting and its last one stopping).
 */
public class AppLifecycleObserver implements LifecycleEventObserver {

    private static final AppLifecycleObserver INSTANCE = new AppLifecycleObserver();

    public boolean inForeground;

    public static AppLifecycleObserver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        inForeground = source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
