package Helpers;

public class AppLifecycleObserver {
}
