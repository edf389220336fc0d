/*
 * Stand-in for the AdTrace attribution SDK (see AdTraceConfig.java): it keeps the config it was
 * started with and whether an Activity of the app is resumed, and sends nothing.
 */
package io.adtrace.sdk;

public final class AdTrace {

    public static AdTraceConfig config;
    public static boolean resumed;

    public static void onCreate(AdTraceConfig adTraceConfig) {
        config = adTraceConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
