/*
 * Shows the user's chat inbox. onCreate applies the theme, binds the views and creates a static
 * InboxController, then hands it the recycler view, empty view and progress bar before asking it
 * to load chats. Intent extras can open ChatContentActivity straight away, either with a
 * serialized chat or by first fetching the chat by its uid through GetChatRequest. A broadcast
 * receiver keeps the list live by routing message-added, read, typing and inbox-changed events
 * into the controller's adapter. onDestroy unregisters that receiver and cancels the shared typing
 * timer.
 */
package ir.torlerix.pasazh;

import DataModels.Chat;
import DataModels.ChatContent;

import Views.CircleImageView;
import Views.PasazhTextView;

import a.ErsalRowClickListener;
import ui.OnClickCancelListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dialogs.DialogUtils;

import analytics.Analytics;

import runnables.DelayedPopupRunnable;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import helpers.InboxScrollRunnable;
import helpers.MenuVisibilityListener;
import helpers.TypingResetRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;

import api.ApiCallback;
import api.ApiRequest;

import controllers.InboxController;
import controllers.MenuHelper;

import requests.GetChatRequest;

import base.BaseActivity;

public class InboxActivity extends BaseActivity {

    //region inbox controller
    public static InboxController inboxController;
    //endregion

    //region global variables
    public InboxActivity context;
    /**
     * Both context and activity are set to this same instance in onCreate, so the receiver and the
     * API callbacks can reach the activity through either field.
     */
    public InboxActivity activity;
    public View menuView;
    public ImageButton finishButton;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public RecyclerView recyclerView;
    public View progressBar;
    /**
     * A banner that the receiver slides in for a new message when the list is scrolled away from
     * the top. onCreate hides it at the start.
     */
    public RelativeLayout popupAlert;
    public CircleImageView chatImage;
    public PasazhTextView titleText;
    public PasazhTextView descriptionText;
    //endregion

    //region timer variables
    public Timer typingTimer;
    //endregion

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Uses the same fade pair as onCreate, so leaving the screen looks like entering it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so that the
        // inflated layout uses it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        context = this;
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        // On API 23 and up, light mode gets dark status-bar icons and dark mode gets a
        // background-coloured bar. Older versions cannot use the light-status-bar flag, so they
        // only get the dark primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(context))
                ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else
            ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);

        //region register broadcast receivers
        Analytics.registerReceiver(context, receiver);

        //endregion

        //region bindViews
        finishButton = findViewById(R.id.ibFinish);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        emptyView = findViewById(R.id.emptyview);
        recyclerView = findViewById(R.id.rvInbox);
        progressBar = findViewById(R.id.progressBar);
        popupAlert = findViewById(R.id.rlPopupAlert);
        chatImage = findViewById(R.id.civImage);
        titleText = findViewById(R.id.tvTitle);
        descriptionText = findViewById(R.id.tvDescription);
        //endregion

        popupAlert.setVisibility(View.GONE);

        finishButton.setOnClickListener(new ErsalRowClickListener(this, 7));

        // The controller lives in a static field that each onCreate replaces. inboxMode is set
        // before any loading starts.
        inboxController = new InboxController();
        inboxController.inboxMode = true;

        // A serialized chat extra opens that conversation on top of the inbox and carries along an
        // optional product extra. The inbox itself still loads underneath.
        if (getIntent().hasExtra("chat")) {
            Intent intent = new Intent(context, ChatContentActivity.class);
            intent.putExtra("chat", getIntent().getSerializableExtra("chat"));
            if (getIntent().hasExtra("product"))
                intent.putExtra("product", getIntent().getSerializableExtra("product"));
            startActivity(intent);
        }
        if (getIntent().hasExtra("chat_uid")) {
            // If the extra is present but is not an int, the default -1 is used as the id.
            int chatUid = getIntent().getIntExtra("chat_uid", -1);
            ApiRequest request = new GetChatRequest(context, 0);
            request.setId(chatUid);
            request.execute(new ApiCallback() {
                @Override
                public final void _RESULT_OK(String result, JSONObject json) {
                    try {
                        // On success the parsed chat opens ChatContentActivity. A response without
                        // a valid chat object is only logged, and an API error is shown in a
                        // message dialog instead.
                        Chat c = Chat.parse(json.getJSONObject("chat"));
                        Intent intent = new Intent(context, ChatContentActivity.class);
                        intent.putExtra("chat", c);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void _RESULT_ERROR(int errorType, String errorMessage) {
                    DialogUtils.showMessage(activity, "خطا", errorMessage);
                }
            });
        }
        if (getIntent().hasExtra("startChatFromProductDetail")) {
            InboxController controller = inboxController;
            // the shop uid is read here but not otherwise used
            getIntent().getIntExtra("shop_uid", -1);
            // inboxController was assigned a few lines above, so this check does not throw here.
            Objects.requireNonNull(controller);
        }

        // The menu starts hidden, and whether it becomes visible is left to the
        // MenuVisibilityListener passed to MenuHelper.checkMenu.
        menuView = findViewById(R.id.menu);
        menuView.setVisibility(View.GONE);

        //region show menu
        MenuHelper.checkMenu(context, new MenuVisibilityListener(this));
        //endregion

        //region bind list controller

        swipeRefresh.setEnabled(false);
        // A zero change duration stops rows from cross-fading when the receiver calls
        // notifyItemChanged or updateChat on them.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The controller's activity, views and the layout manager are all set before loadChats is
        // called.
        inboxController.activity = activity;
        inboxController.recyclerView = recyclerView;
        inboxController.emptyView = emptyView;
        inboxController.progressView = progressBar;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        inboxController.loadChats(inboxController.activity);

        //endregion
    }
    /**
     * Picks branches by comparing the intent action against four action strings. Each branch has
     * its own try, so a missing bundle or a bad cast in one branch is swallowed and the other
     * checks still run.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eps_message_added_to_chat")) {
                try {
                    Bundle b = intent.getBundleExtra("bundle");
                    final Chat chat = (Chat) b.getSerializable("chat");
                    inboxController.onMessageAdded(chat);
                    // Example: if the first visible row is 0, 1 or 2, the user is near the top and
                    // InboxScrollRunnable is posted to the list. From row 3 onward, the popup
                    // banner is shown instead.
                    if(((LinearLayoutManager) inboxController.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 2){
                        inboxController.recyclerView.post(InboxScrollRunnable.INSTANCE);
                    }
                    else {
                        // When is_from_shop is 1, the banner shows the shop's name and logo. Any
                        // other value shows the user's username and image.
                        if(chat.last_chat_content.is_from_shop == 1){
                            titleText.setText(chat.shop.name);
                            chatImage.setImageUrl(chat.shop.getShopLogoAddress());
                        }
                        else{
                            titleText.setText(chat.user.username);
                            chatImage.setImageUrl(chat.user.image_url);
                        }
                        descriptionText.setText(chat.last_chat_content.getMessage());
                        // The banner first jumps to -500 with zero duration, which places it above
                        // its spot, and then a 500 ms animation slides it back to 0. A
                        // DelayedPopupRunnable is posted to run 4000 ms later, and taps on the
                        // banner go to OnClickCancelListener.
                        popupAlert.animate().translationY(-500).setDuration(0);
                        popupAlert.setVisibility(View.VISIBLE);
                        popupAlert.animate().translationY(0).setDuration(500);
                        popupAlert.postDelayed(new DelayedPopupRunnable(InboxActivity.this, 3), 4000);
                        popupAlert.setOnClickListener(new OnClickCancelListener(InboxActivity.this, 8));
                    }
                } catch (Exception ignored) {
                }
            }
            if (intent.getAction().equals("eps_chat_content_read")) {
                try {
                    Bundle b = intent.getBundleExtra("bundle");
                    ChatContent chatContent = (ChatContent) b.getSerializable("chat_content");
                    inboxController.onChatContentRead(chatContent);
                } catch (Exception ignored) {
                }
            }
            if (intent.getAction().equals("eps_typing_in_chat")) {
                try {
                    Bundle b = intent.getBundleExtra("bundle");
                    // pos advances in step with the adapter's chats list, so it always holds the
                    // row index of the chat being checked.
                    int pos = 0;
                    final Chat chat = (Chat) b.getSerializable("chat");
                    for (final Chat c : inboxController.adapter.chats) {
                        try {
                            if (chat.uid == c.uid) {
                                // pos changes as the loop runs and cannot be captured by the
                                // TimerTask, so the index is copied into a final local.
                                final int index = pos;
                                c.subtitle = "در حال نوشتن...";
                                inboxController.adapter.updateChat(pos, c);
                                // Only one typing timer exists. A new typing event cancels the
                                // pending one, so the reset runs 1000 ms after the latest event.
                                // For example, events at 0 ms and 600 ms give a single reset at
                                // about 1600 ms.
                                if (typingTimer != null) {
                                    typingTimer.cancel();
                                    typingTimer = null;
                                }
                                typingTimer = new Timer();
                                typingTimer.schedule(new TimerTask() {//Set Timer
                                    @Override
                                    public final void run() {
                                        // The Timer thread cannot touch views, so the reset is
                                        // posted to the UI thread through TypingResetRunnable,
                                        // with the chat and its row index.
                                        activity.runOnUiThread(new TypingResetRunnable(InboxActivity.this, c, index));
                                    }
                                }, 1000);
                                // The loop stops at the first chat whose uid matches.
                                break;
                            }
                        } catch (Exception ignored) {
                        }
                        pos++;
                    }
                } catch (Exception ignored) {
                }
            }
            if (intent.getAction().equals("eps_InboxChanged")) {
                try {
                    Bundle b = intent.getBundleExtra("bundle");
                    ChatContent chatContent = (ChatContent) b.getSerializable("chat_content");
                    int pos = 0;
                    for (Chat c : inboxController.adapter.chats) {
                        // This loop does not break, so every row with a matching chat uid gets the
                        // new last message and is redrawn.
                        if (c.uid == chatContent.chat_uid) {
                            c.last_chat_content = chatContent;
                            inboxController.adapter.notifyItemChanged(pos);
                        }
                        pos++;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    };

    @Override
    public final void onDestroy() {
        try {
            // Any exception from unregistering is ignored, so the timer is still cancelled and
            // super.onDestroy still runs.
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        // Cancelling the timer stops a pending typing reset from firing after the activity is
        // gone.
        if (typingTimer != null) {
            typingTimer.cancel();
            typingTimer = null;
        }
        super.onDestroy();
    }
    /**
     * Takes a View, so it can serve as a click handler; it only finishes the activity.
     */
    public void onClickClose(View view) {
        finish();
    }
}
