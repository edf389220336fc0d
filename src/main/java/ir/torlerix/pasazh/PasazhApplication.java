package ir.torlerix.pasazh;

import Helpers.AppLifecycleObserver;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.cyvazo.sdk.smartlook.Smartlook;
import com.cyvazo.sdk.smartlook.analytics.identify.UserProperties;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import compat.NightModeDelegate;

import controllers.UserController;

import core.BaseApplication;

import helper.AppComponent;
import helper.PrefsHelper;
import helper.TokenHelper;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceConfig;

import reporting.ErrorReporter;

import setup.Initializer;

/**
 * Sets up the tracking SDKs once per process. Every step after Adjust has its own try, so one SDK
 * failing does not stop the ones after it.
 */
public class PasazhApplication extends BaseApplication {

    public static PasazhApplication instance;
    public boolean initialized = false;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Set before any SDK setup, so code run during setup can already reach it.
        instance = this;

        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
        // Adjust is told about every activity resume and pause through these callbacks.
        this.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        getApplicationContext();
        Initializer.init();

        // Dark mode check
        if(PrefsHelper.getString(getBaseContext(),"dark_mode_key") != null) {
            if(PrefsHelper.getString(getBaseContext(),"dark_mode_key").equals("dark_mode_active")) {
                NightModeDelegate.setNightMode(2);
            }

            if(PrefsHelper.getString(getBaseContext(),"dark_mode_key").equals("dark_mode_inactive")) {
                NightModeDelegate.setNightMode(1);
            }
        }

        try {
            // SmartLook initialization
            UserProperties properties = new UserProperties();
            // User properties are set before recording starts. The user identifier arrives later,
            // in SmartlookUserCallback, once getUser answers.
            properties.put("client_token", TokenHelper.getClientToken(getApplicationContext()), false);
            Smartlook.setUserProperties(properties);
            UserController.getUser(getApplicationContext(),new SmartlookUserCallback());
            Smartlook.setupAndStartRecording("YOUR_SMARTLOOK_API_KEY");
        } catch (Exception e) {

        }

        try {
            YandexMetricaConfig yandexConfig = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                    .build();

            YandexMetrica.activate(getApplicationContext(), yandexConfig);
            // Auto tracking is given the Application itself, not a plain context.
            YandexMetrica.enableActivityAutoTracking(this);
        } catch (Exception e) {

        }

        try {
            AdTraceConfig adtrace = new AdTraceConfig(this, "YOUR_ADTRACE_APP_TOKEN", "production");
            AdTrace.onCreate(adtrace);

            // Registered only if AdTrace.onCreate did not throw, so resume and pause are never
            // forwarded to an SDK that failed to start.
            this.registerActivityLifecycleCallbacks(new AdTraceLifecycleCallbacks());
        } catch (Exception e) {
            // Only an AdTrace failure is reported; failures in the other SDK blocks are dropped
            // silently.
            ErrorReporter.report(e);
        }

        try {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleObserver.getInstance());
        } catch (Exception e) {

        }

        try {
            AppComponent.getInstance().init(this);
        } catch (Exception e) {

        }
    }

    /**
     * Forwards only resume and pause to Adjust; the other callbacks do nothing.
     */
    public static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public final void onActivityStarted(Activity activity) {

        }

        @Override
        public final void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public final void onActivityStopped(Activity activity) {

        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public final void onActivityDestroyed(Activity activity) {

        }
    }

    public static final class AdTraceLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public final void onActivityStarted(Activity activity) {

        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // Exceptions from AdTrace are swallowed so they never break an activity's lifecycle.
            try {
                AdTrace.onResume();
            } catch (Exception e) {

            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            try {
                AdTrace.onPause();
            } catch (Exception e) {

            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {

        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public final void onActivityDestroyed(Activity activity) {

        }
    }
}
