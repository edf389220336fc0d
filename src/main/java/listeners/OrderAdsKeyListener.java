package listeners;

import input.WebViewKeyListener;
import ir.torlerix.pasazh.OrderAdsActivity;

/**
 * Back on OrderAdsActivity's page: steps back in its history, as WebViewKeyListener does.
 */
public class OrderAdsKeyListener extends WebViewKeyListener {

    public OrderAdsKeyListener(OrderAdsActivity activity) {
        super(activity);
    }
}
