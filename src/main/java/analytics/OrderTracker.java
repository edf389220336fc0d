package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs an order sent to payment to Firebase Analytics: its items' price (toman) and count.
 */
public class OrderTracker {

    public static void trackOrder(Context context, int price, int itemCount) {
        Bundle params = new Bundle();
        params.putLong(FirebaseAnalytics.Param.VALUE, price);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "IRT");
        params.putLong(FirebaseAnalytics.Param.QUANTITY, itemCount);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);
    }
}
