/*
 * Wraps a title, a DiscountCode or a BroadcastDiscountCode in one type so they can sit in a single
 * list. Each constructor sets only its own field and leaves the other two null, so callers check
 * which one is present.
 */
package DataModels.HelperModels;

import DataModels.BroadcastDiscountCode;
import DataModels.DiscountCode;

import java.io.Serializable;

public class UserDiscountCode implements Serializable {
    public BroadcastDiscountCode broadcastDiscountCode = null;
    public DiscountCode discountCode = null;
    public String title;

    public UserDiscountCode(String title){
        this.title = title;
    }

    public UserDiscountCode(DiscountCode discountCode){
        this.discountCode = discountCode;
    }

    public UserDiscountCode(BroadcastDiscountCode broadcastDiscountCode){
        this.broadcastDiscountCode = broadcastDiscountCode;
    }
}
