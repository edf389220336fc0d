package utils;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone numbers of the device's active SIM cards, as hints for the mobile field. Reading them
 * needs the phone state permission; without it this throws a SecurityException.
 */
public class PhoneHintProvider {
    private final Context context;

    public PhoneHintProvider(Context context) {
        this.context = context;
    }

    public List<String> getPhoneNumbers() {
        List<String> numbers = new ArrayList<>();
        List<SubscriptionInfo> subscriptions = context.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList();
        if (subscriptions != null) {
            for (SubscriptionInfo subscription : subscriptions) {
                numbers.add(subscription.getNumber());
            }
        }
        return numbers;
    }
}
