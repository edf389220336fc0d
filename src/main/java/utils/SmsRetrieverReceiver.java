package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import sms.SmsCallback;

/**
 * Receives the SMS Retriever's broadcast and hands a retrieved message to the callback.
 */
public class SmsRetrieverReceiver extends BroadcastReceiver {

    public SmsCallback callback;

    /**
     * Asks Play services to watch for the code's SMS (one carrying the app's hash) for five
     * minutes. Without Play services there is nothing to watch and the code is typed.
     */
    public static void start(Context context) {
        try {
            SmsRetriever.getClient(context).startSmsRetriever();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            callback.onSmsReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
    }
}
