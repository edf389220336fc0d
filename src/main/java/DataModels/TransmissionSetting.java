package DataModels;

import java.io.Serializable;

/**
 * A shop's delivery rule: from buy_price (by price) or buy_count items (by count) on, delivery
 * costs post_price.
 */
public class TransmissionSetting implements Serializable {
    public int buy_price;
    public int buy_count;
    public int post_price;
}
