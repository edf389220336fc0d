package tracking;

import android.content.Context;

import DataModels.Product;
import analytics.Analytics;

/** A product page seen: "product_opened", and "product_opened_bargain" for a negotiable price (as ProductSwiperActivity logs them). */
public class ProductTracker {

    public static void trackView(Context context, Product product) {
        Analytics.logEvent(context, "product_opened");
        if (product.chane_status > 0) {
            Analytics.logEvent(context, "product_opened_bargain");
        }
    }
}
