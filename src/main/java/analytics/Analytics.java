package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs events to Firebase Analytics, and carries the app's own events ("eps_...") between screens
 * as broadcasts that stay inside the app.
 */
public class Analytics {

    /** The app events that the screens registering here listen for. */
    private static final String[] EVENTS = {
            "eps_ChatChaneAccepted", "eps_ChatChaneCanceled", "eps_ChatChaneEdited",
            "eps_ChatChaneRejected", "eps_ChatPageNeedUpdate", "eps_FollowChanges",
            "eps_InboxChanged", "eps_ProductCreated", "eps_ReloadUserBuyHistory",
            "eps_SellerChanged", "eps_SellerRemoved", "eps_ShopUpdated", "eps_address_change",
            "eps_change_logo_header_shop", "eps_chat_content_read", "eps_discount_code_deleted",
            "eps_discount_code_edited", "eps_discount_code_status_changed", "eps_download_completed",
            "eps_instagram_full_synced", "eps_message_added_to_chat", "eps_participate_is_online",
            "eps_participate_is_recording", "eps_participate_read_chat_content",
            "eps_product_adapter_dataset_changed", "eps_round_group_selected",
            "eps_shop_information_changed", "eps_shop_information_edited", "eps_size_guide_remove",
            "eps_specification_item_select_status_changed",
            "eps_story_deleted", "eps_typing_in_chat"
    };

    /** Logs the named event, without parameters, to Firebase Analytics. */
    public static void logEvent(Context context, String name) {
        FirebaseAnalytics.getInstance(context).logEvent(name, null);
    }

    /** Sends the named event to this app's registered receivers. */
    public static void sendBroadcast(Context context, String event) {
        context.sendBroadcast(new Intent(event).setPackage(context.getPackageName()));
    }

    /**
     * Registers the receiver with the context for all the app events; the receiver tells them apart
     * by the intent's action. The caller unregisters it from the same context.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String event : EVENTS) {
            filter.addAction(event);
        }
        // From Android 13 a runtime receiver must state whether it is exported. These events come
        // only from the app itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void register(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver);
    }
}
