/*
 * Stand-in for the AdTrace attribution SDK (io.adtrace.sdk), which is not served here: an ad
 * service is not rebuilt. The config holds the app token and environment the app gives it.
 */
package io.adtrace.sdk;

import android.content.Context;

public final class AdTraceConfig {

    public final Context context;
    public final String appToken;
    public final String environment;

    public AdTraceConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }
}
