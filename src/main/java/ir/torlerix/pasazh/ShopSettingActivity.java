/*
 * Runs the shop settings screen. It takes a Shop from the launching intent and loads that shop's
 * full details from the server. It then shows the logo, the cover, their review states, the status
 * and chat switches, the sellers, the channels and the user-information rows. loadShop replaces
 * the shop field and calls bindShop, which in turn starts loadSellers and loadChannels and runs
 * refreshUserInformation. A broadcast receiver re-runs loadSellers or loadShop when a matching
 * action arrives. A logo or cover change is a chain of activity results: the first picked photo
 * path goes to CropImageActivity, and the cropped bitmap in CropResultHolder is encoded and
 * uploaded.
 */
package ir.torlerix.pasazh;

import DataModels.ModelClickListener;
import DataModels.RetryClickListener;
import DataModels.Shop;
import DataModels.ShopChannel;
import DataModels.User;
import DataModels.UserInformation;

import Views.CircleImageView;
import Views.PasazhButton;
import Views.RoundImageView;

import listeners.CategoryContinueClickListener;
import listeners.DeliveryRowClickListener;
import actions.ItemClickListener;
import actions.RowClickListener;
import helpers.ToggleRowClickListener;
import ui.TypeProductClickListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import api.ApiCallback;
import api.ApiRequest;

import base.BaseActivity;

import analytics.Analytics;

import callbacks.ChatSwitchListener;
import callbacks.CheckedChangeListener;

import channelapi.ChannelListRequest;

import DataModels.ActionClickListener;

import com.kyleduo.switchbutton.SwitchButton;

import events.ClickEventListener;

import handlers.ViewClickHandler;

import headerapi.HeaderUploadRequest;

import helpers.BitmapEncoder;
import helpers.CropResultHolder;
import utils.ThemeHelper;

import interactions.DialogClickListener;

import java.util.ArrayList;

import listeners.InTownRowListener;
import listeners.ModeHelpListener;
import listeners.OnPriceRowClickListener;

import dialogs.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import shopapi.LogoUploadRequest;
import shopapi.SellerListRequest;

import shopdetailapi.ShopDetailRequest;

import tasks.DelayedTask;

import utils.ToastUtils;

import utils.AppUtils;
import utils.DelayedAction;

public class ShopSettingActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public RelativeLayout changeSwitchLayout;
    public PasazhButton deleteShopButton;
    public PasazhButton deleteSellerButton;
    public SwitchButton statusSwitch;
    public SwitchButton chatSwitch;
    /**
     * Set to this in onCreate, as is activityRef, so anonymous callbacks and static bindShop can
     * reach the activity.
     */
    public ShopSettingActivity activity;
    public RelativeLayout shopInformationLayout;
    public LinearLayout infoShopHolder;
    public LinearLayout telegramBotHolder;
    public LinearLayout addSellerHolder;
    public PasazhButton addUserInformationButton;
    public ShopSettingActivity activityRef;
    public ColorDrawable transparentDrawable;
    public InsetDrawable insetBackground;
    public RelativeLayout chatSwitchLayout;
    public ImageButton finishButton;
    public RelativeLayout telegramBotLayout;
    public RelativeLayout addSellerLayout;
    /**
     * Read once from the intent in onCreate; when true, owner-only sections are hidden and only
     * the delete-seller button is shown.
     */
    public boolean isSellerType = false;
    public RelativeLayout infoShopLayout;
    /**
     * Holds the last UserInformation returned under request code 100, which may be null if the
     * result carried no such extra.
     */
    public UserInformation pendingUserInfo;
    public CardView coverCard;
    public RoundImageView coverImage;
    public CircleImageView logoImage;
    public FrameLayout changeLogoFrame;
    public ProgressBar logoProgress;
    public ImageView changeLogoIcon;
    /**
     * Set outside this file before asking for permission; onRequestPermissionsResult clears it and
     * posts the delayed task only when permission request 1 is granted.
     */
    public boolean pendingLogoPick = false;
    public ProgressBar coverProgress;
    public ImageView changeCoverIcon;
    public boolean pendingCoverPick = false;
    public LinearLayout rejectCoverLayout;
    public LinearLayout rejectLogoLayout;
    public LinearLayout checkingCoverLayout;
    public LinearLayout checkingLogoLayout;
    public AlertDialog alertDialog;
    public AlertDialog confirmDialog;
    public LinearLayout channelsHolder;
    /**
     * Starts as the intent's copy, which supplies uid for the first request, and is replaced on
     * each successful loadShop.
     */
    public Shop shop;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    public ShopChangeReceiver shopChangeReceiver = new ShopChangeReceiver();


    public class ShopChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A seller change reloads only the seller list.
            if (intent.getAction().equals("eps_SellerChanged")) {
                loadSellers();
            }

            // Either of these actions reloads the whole shop, and the rebind that follows also
            // reloads sellers, channels and user information.
            if (intent.getAction().equals("eps_shop_information_changed") ||
                    intent.getAction().equals("eps_ShopUpdated")) {
                loadShop();
            }
        }
    }


    public LinearLayout userInformationHolder;


    /**
     * Requires shop to be loaded and every view field to be found by onCreate. It runs after each
     * successful loadShop, so listeners are set again each time and replace the previous ones.
     */
    public static void bindShop(final ShopSettingActivity activity) {
        activity.logoImage.setImageUrl(activity.shop.getShopLogo2Address());
        activity.coverImage.setImageUrl(activity.shop.getShopHeader2Address());
        activity.changeLogoFrame.setOnClickListener(new ActionClickListener(activity, 4));
        activity.coverCard.setOnClickListener(new ModelClickListener(activity, 10));

        // 0: default, 1: under review, 2: rejected
        switch (activity.shop.header_status) {
            case 0:
                activity.rejectCoverLayout.setVisibility(View.GONE);
                activity.checkingCoverLayout.setVisibility(View.GONE);
                break;
            case 1:
                activity.checkingCoverLayout.setVisibility(View.VISIBLE);
                activity.rejectCoverLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.checkingCoverLayout.setVisibility(View.GONE);
                activity.rejectCoverLayout.setVisibility(View.VISIBLE);
                break;
        }

        // Uses the same status codes as the cover; a value other than 0, 1 or 2 leaves both logo
        // overlays as they were.
        switch (activity.shop.logo_status) {
            case 0:
                activity.rejectLogoLayout.setVisibility(View.GONE);
                activity.checkingLogoLayout.setVisibility(View.GONE);
                break;
            case 1:
                activity.checkingLogoLayout.setVisibility(View.VISIBLE);
                activity.rejectLogoLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.checkingLogoLayout.setVisibility(View.GONE);
                activity.rejectLogoLayout.setVisibility(View.VISIBLE);
                break;
        }

        // Only status 1 checks the switch; any other value, for example 0, unchecks it.
        if (activity.shop.status == 1) {
            activity.statusSwitch.setChecked(true);
        } else {
            activity.statusSwitch.setChecked(false);
        }

        // The switch states are set before this bind attaches its listeners, so on the first bind
        // no checked-change listener is yet present.
        if (activity.shop.isChatEnable()) {
            activity.chatSwitch.setChecked(true);
        } else {
            activity.chatSwitch.setChecked(false);
        }

        // Sellers are reloaded on every bind, so a shop-information broadcast refreshes the seller
        // list as well.
        activity.loadSellers();
        activity.statusSwitch.setOnCheckedChangeListener(new CheckedChangeListener(activity, 1));

        activity.chatSwitch.setOnCheckedChangeListener(new ChatSwitchListener(activity));

        activity.infoShopLayout.setOnClickListener(new ViewClickHandler(activity, 10));

        activity.loadChannels();
        activity.refreshUserInformation();
    }

    /**
     * Fetches the channel list for shop.uid and replaces the rows in channelsHolder with one view
     * per channel. An error response or a JSON failure leaves the current rows unchanged.
     */
    public final void loadChannels() {
        ApiRequest request = new ChannelListRequest(activity, 2);
        request.setUid(shop.uid);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject data) {
                try {
                    ArrayList<ShopChannel> channels = ShopChannel.parse(data.getJSONArray("channels"));

                    // The holder is cleared only after parsing succeeds, so a malformed response
                    // keeps the old rows and a repeat call does not duplicate them.
                    channelsHolder.removeAllViews();
                    for (ShopChannel channel : channels) {
                        channelsHolder.addView(channel.getView(activity));
                    }
                } catch (JSONException ignored) {

                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {

            }
        });
    }


    /**
     * Rebuilds the rows from the approved and pending records on shop.user. Neither present shows
     * only the add button. Pending only shows one pending row. Both present show approved then
     * pending. Approved only shows one approved row. The add button is hidden first and the holder
     * is cleared, so repeated calls never stack rows or leave the button showing.
     */
    public final void refreshUserInformation() {
        /*refresh user information*/
        addUserInformationButton.setVisibility(View.GONE);
        userInformationHolder.removeAllViews();
        if (shop.user.user_information_approved == null &&
                shop.user.user_information_pending == null) {
            addUserInformationButton.setVisibility(View.VISIBLE);
            addUserInformationButton.setOnClickListener(new ModeHelpListener(this, 14));
        }

        // Pending without approved: the pending record gets its own row.
        if (shop.user.user_information_approved == null) {
            if (shop.user.user_information_pending != null) {
                View view = shop.user.user_information_pending.getEditShopView(activity);
                view.setOnClickListener(new ClickEventListener(this, 9));
                userInformationHolder.addView(view);
            }
        }

        // Both present: the approved row comes first, then the pending row, each with its own
        // listener.
        if (shop.user.user_information_approved != null &&
                shop.user.user_information_pending != null) {
            View view = shop.user.user_information_approved.getEditShopView(activity);
            view.setOnClickListener(new TypeProductClickListener(this, 10));
            userInformationHolder.addView(view);

            view = shop.user.user_information_pending.getEditShopView(activity);
            view.setOnClickListener(new ItemClickListener(this, 6));
            userInformationHolder.addView(view);
        }

        // Approved only: a single row, and the add button stays hidden.
        if (shop.user.user_information_approved != null &&
                shop.user.user_information_pending == null) {
            View view = shop.user.user_information_approved.getEditShopView(activity);
            view.setOnClickListener(new RowClickListener(this, 10));
            userInformationHolder.addView(view);
        }
    }

    public void onClickClose(View view) {
        onBackPressed();
    }

    /**
     * Looks the status switch up again and inverts its checked state, so tapping the surrounding
     * row toggles it.
     */
    public void change_switch(View view) {
        statusSwitch = (SwitchButton) findViewById(R.id.sbStatus);
        statusSwitch.setChecked(!statusSwitch.isChecked());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 100) {
                // The shop is updated and the rows rebuilt only when the returned record is
                // pending; otherwise shop.user keeps its current records.
                pendingUserInfo = (UserInformation) data.getSerializableExtra("user_information");
                if (pendingUserInfo != null) {
                    if (pendingUserInfo.isPending()) {
                        shop.user.user_information_pending = pendingUserInfo;
                        refreshUserInformation();
                    }
                }
            }


            if (requestCode == 136) {
                // Only the first picked path is cropped, with crop mode 2, and the crop result
                // returns under request code 140.
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent intent = new Intent(activity, CropImageActivity.class);
                intent.putExtra("cropMode", 2);
                intent.putExtra("path", photos.get(0));
                startActivityForResult(intent, 140);
            }

            // The cropped bitmap is shown at once, and the frame is disabled until the upload
            // answers so no second pick starts. Both callbacks re-enable it and swap the spinner
            // back to the change icon.
            if (requestCode == 140) {
                logoProgress.setVisibility(View.VISIBLE);
                changeLogoIcon.setVisibility(View.GONE);

                logoImage.setImageBitmap(CropResultHolder.croppedBitmap);
                changeLogoFrame.setEnabled(false);
                ApiRequest request = new LogoUploadRequest(activity, 2);
                request.setUid(shop.uid);
                // The encoded bitmap is sent as the string parameter "image" with the shop uid.
                request.addParam("image", "" + BitmapEncoder.encode(CropResultHolder.croppedBitmap));
                request.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String message, JSONObject data) {
                        changeLogoFrame.setEnabled(true);
                        logoProgress.setVisibility(View.GONE);
                        changeLogoIcon.setVisibility(View.VISIBLE);
                        AppUtils.refreshUserLightProfile();
                        // On success the logo shows the under-review overlay, matching logo_status
                        // 1, without reloading the shop; the same broadcast action is sent for
                        // logo and cover.
                        Analytics.sendBroadcast(activity, "eps_change_logo_header_shop");
                        rejectLogoLayout.setVisibility(View.GONE);
                        checkingLogoLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        changeLogoFrame.setEnabled(true);
                        logoProgress.setVisibility(View.GONE);
                        changeLogoIcon.setVisibility(View.VISIBLE);
                        ToastUtils.showError(activity, message);
                    }
                });
            }

            if (requestCode == 138) {
                // The cover uses the first picked path with crop mode 3, and the crop returns
                // under request code 141.
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent intent = new Intent(activity, CropImageActivity.class);
                intent.putExtra("cropMode", 3);
                intent.putExtra("path", photos.get(0));
                startActivityForResult(intent, 141);
            }

            if (requestCode == 141) {
                // Mirrors the logo upload: preview at once, card disabled until the reply, the
                // under-review overlay on success, an error toast on failure.
                coverImage.setImageBitmap(CropResultHolder.croppedBitmap);
                coverProgress.setVisibility(View.VISIBLE);
                changeCoverIcon.setVisibility(View.GONE);

                coverCard.setEnabled(false);
                ApiRequest request = new HeaderUploadRequest(activity, 2);
                request.setUid(shop.uid);
                request.addParam("image", "" + BitmapEncoder.encode(CropResultHolder.croppedBitmap));
                request.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String message, JSONObject data) {
                        coverCard.setEnabled(true);
                        coverProgress.setVisibility(View.GONE);
                        changeCoverIcon.setVisibility(View.VISIBLE);
                        AppUtils.refreshUserLightProfile();
                        Analytics.sendBroadcast(activity, "eps_change_logo_header_shop");
                        rejectCoverLayout.setVisibility(View.GONE);
                        checkingCoverLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        coverCard.setEnabled(true);
                        coverProgress.setVisibility(View.GONE);
                        changeCoverIcon.setVisibility(View.VISIBLE);
                        ToastUtils.showError(activity, message);
                    }
                });
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        activity = this;
        activityRef = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions and night
        // mode set a status bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isNightMode(activity)) {
                ThemeHelper.setStatusBarColor(this, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(this, getWindow(), R.color.colorPrimaryDark);
        }

        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        insetBackground = new InsetDrawable(transparentDrawable, 24);

        // The receiver is registered before the null-shop check, so it is registered even when the
        // activity finishes at once; onDestroy still unregisters it.
        Analytics.registerReceiver(activity, shopChangeReceiver);

        shop = (Shop) getIntent().getSerializableExtra("shop");
        isSellerType = getIntent().getBooleanExtra("isSellerType", false);
        // Without a shop there is no uid for any request, so the screen closes before looking up
        // views.
        if (shop == null) {
            finish();
            return;
        }

        statusSwitch = findViewById(R.id.sbStatus);
        channelsHolder = findViewById(R.id.llTelegramBotHolder);
        userInformationHolder = findViewById(R.id.llUserInformation);
        addUserInformationButton = findViewById(R.id.bfAddUserInformation);
        finishButton = findViewById(R.id.ibFinish);
        telegramBotLayout = findViewById(R.id.rlTelegramBot);
        addSellerLayout = findViewById(R.id.rlAddSellerToShop);
        changeSwitchLayout = findViewById(R.id.rlChangeSwitch);
        deleteShopButton = findViewById(R.id.btDeleteShop);
        deleteSellerButton = findViewById(R.id.btDeleteSeller);
        infoShopLayout = findViewById(R.id.rlInfoShop);
        shopInformationLayout = findViewById(R.id.rlShopInformation);
        infoShopHolder = findViewById(R.id.llInfoShop);
        telegramBotHolder = findViewById(R.id.llTelegramBot);
        addSellerHolder = findViewById(R.id.llAddSellerToShop);

        chatSwitch = findViewById(R.id.sbChat);
        chatSwitchLayout = findViewById(R.id.rlChatSwitch);

        coverCard = findViewById(R.id.cvCoverShopChange);
        coverImage = findViewById(R.id.rivCover);
        logoImage = findViewById(R.id.civLogo);
        changeLogoFrame = findViewById(R.id.flChangeLogo);

        logoProgress = findViewById(R.id.pbLogo);
        changeLogoIcon = findViewById(R.id.ivChangeLogo);

        coverProgress = findViewById(R.id.pbCover);
        changeCoverIcon = findViewById(R.id.ivChangeHeader);
        rejectCoverLayout = findViewById(R.id.llRejectCover);
        rejectLogoLayout = findViewById(R.id.llRejectLogo);
        checkingCoverLayout = findViewById(R.id.llCheckingCover);
        checkingLogoLayout = findViewById(R.id.llCheckingLogo);

        // Seller mode hides shop deletion, information, bot, seller-adding and both switch rows;
        // owner mode hides only the delete-seller button.
        if (isSellerType) {
            deleteShopButton.setVisibility(View.GONE);
            shopInformationLayout.setVisibility(View.GONE);
            telegramBotHolder.setVisibility(View.GONE);
            addSellerHolder.setVisibility(View.GONE);
            infoShopHolder.setVisibility(View.GONE);
            changeSwitchLayout.setVisibility(View.GONE);
            chatSwitchLayout.setVisibility(View.GONE);
        } else {
            deleteSellerButton.setVisibility(View.GONE);
        }

        deleteShopButton.setOnClickListener(new CategoryContinueClickListener(this, 11));

        deleteSellerButton.setOnClickListener(new DialogClickListener(this, 6));

        changeSwitchLayout.setOnClickListener(new RetryClickListener(this, 11));

        chatSwitchLayout.setOnClickListener(new ToggleRowClickListener(this, 7));

        addSellerLayout.setOnClickListener(new OnPriceRowClickListener(this, 11));

        telegramBotLayout.setOnClickListener(new InTownRowListener(this, 9));

        finishButton.setOnClickListener(new DeliveryRowClickListener(this, 9));

        // Called last because bindShop, run on success, uses every view field set above.
        loadShop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            activity.unregisterReceiver(shopChangeReceiver);
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 and the first grant result are checked. Each pending flag is cleared
        // before its task is posted, so a later grant does not repeat the pick, and the task runs
        // 500 ms later on the view's queue.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingLogoPick) {
                    pendingLogoPick = false;

                    changeLogoFrame.postDelayed(new DelayedTask(this, 1), 500L);
                }

                if (pendingCoverPick) {
                    pendingCoverPick = false;

                    coverCard.postDelayed(new DelayedAction(this, 3), 500L);
                }
            }
        }
    }

    /**
     * Fetches the sellers for shop.uid and adds one view per seller. The holder is cleared before
     * the request is sent, so the list stays empty on an error or a JSON failure.
     */
    public final void loadSellers() {
        LinearLayout sellersHolder = findViewById(R.id.ll_foroshande_holder);
        sellersHolder.removeAllViews();

        ApiRequest request = new SellerListRequest(activity, 2);
        request.setUid(shop.uid);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject data) {
                try {
                    ArrayList<User> sellers = User.parse(data.getJSONArray("sellers"));

                    for (User user : sellers) {
                        sellersHolder.addView(user.getSellerView(activity, shop));
                    }
                } catch (JSONException ignored) {

                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {

            }
        });
    }

    /**
     * Shows a loading dialog, fetches the shop by uid, and on success replaces shop and rebinds
     * the screen. On an error response it shows the message and closes the activity.
     */
    public final void loadShop() {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setText("دریافت اطلاعات");
        loadingDialog.show();

        ApiRequest request = new ShopDetailRequest(activity, 2);
        request.setUid(shop.uid);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject data) {
                try {
                    // The dialog is dismissed before parsing, so a JSON failure still closes it
                    // and the previous shop stays bound.
                    loadingDialog.dismiss();
                    ShopSettingActivity.this.shop = Shop.parse(data.getJSONObject("shop"));
                    bindShop(ShopSettingActivity.this);
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                loadingDialog.dismiss();
                ToastUtils.showMessage(activity, message);
                finish();
            }
        });
    }
}
