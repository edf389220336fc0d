/*
 * Lets a shop owner edit one shop. It fetches the shop from the server by the uid passed in the
 * "shop" intent extra and fills the form. Only after that does it wire the save button, the status
 * switch and the unique-address checker. The form is validated locally and sent with
 * EditShopRequest, while status changes, sellers, Telegram channels and shop deletion each go
 * through their own request and dialog. Steps share state through fields: shop is replaced by the
 * loaded copy, province and city come from the spinner binder callback, state comes from the
 * unique-address checker, and the dialog fields let click handlers close the dialog that opened
 * them. A broadcast receiver, registered in onCreate and unregistered in onDestroy, reloads
 * sellers or the whole shop when other screens report changes.
 */
package ir.torlerix.pasazh;

import DataModels.City;
import DataModels.Province;
import DataModels.Shop;
import DataModels.ShopChannel;
import DataModels.User;
import DataModels.UserInformation;

import Views.ButtonFont;
import Views.EditTextFont;
import Views.TextViewFont;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import utils.ActivityHelper;
import utils.FormValidator;
import utils.GlobalState;
import util.ToastHelper;
import utils.UiHelper;
import utils.dialogs.ActionDialog;
import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;
import util.dialog.MessageDialog;

import com.kyleduo.switchbutton.SwitchButton;

import helpers.AppConfig;
import helpers.BroadcastHelper;
import helpers.ShopStore;
import helpers.UrlOpener;

import location.ProvinceCitySpinnerBinder;

import api.listeners.ResponseListener;
import network.shop.AddSellerRequest;
import network.shop.DeleteShopRequest;
import network.shop.EditShopRequest;
import network.shop.GetShopInfoRequest;
import network.shop.GetSellersRequest;
import network.shop.UpdateShopStatusRequest;
import network.channel.AddShopChannelRequest;
import network.channel.GetShopChannelsRequest;
import network.verify.ShopDeleteCheckRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditShopActivity extends AppCompatActivity {

    private ImageButton finishButton;
    private EditTextFont etName;
    private EditTextFont etDescription;
    private EditTextFont etUniqueAddress;
    private TextViewFont tvSave;
    private TextViewFont tvErrName;
    private TextViewFont tvErrDescription;
    private TextViewFont tvErrAddress;
    private TextViewFont tvErrMobile;
    private Spinner spProvince;
    private Spinner spCity;
    private EditTextFont etAddress;
    private EditTextFont etTell;
    private EditTextFont etMobile;
    /**
     * Selected province and city, null until the ProvinceCitySpinnerBinder callback runs
     * setProvinceCity; saveShop reads their uid.
     */
    private Province province;
    private City city;
    private SwitchButton switchStatus;
    /**
     * Starts as the intent extra, and only its uid is read before loadShop replaces it with the
     * server copy. saveShop later edits this object in place.
     */
    private Shop shop;
    private Context context;
    private View saveView;
    private TextViewFont tvErrProvinceCity;
    private TextViewFont tvErrGeneral;
    /**
     * Last result of the unique-address check, delivered through setState. It starts at 0, one of
     * the values saveShop accepts, so an address with no result yet does not block saving.
     */
    private Integer state = 0;
    private ProgressBar uniqueAddressProgress;
    private TextViewFont tvErrUniqueAddress;
    private LinearLayout telegramBotHolder;
    /**
     * Kept so addChannel can close the Telegram dialog once the id passes its checks.
     */
    private AlertDialog telegramDialog;
    private LinearLayout userInformationHolder;
    private UserInformation userInformation;
    private ButtonFont addUserInformationButton;
    private RelativeLayout telegramBotLayout;
    private RelativeLayout addSellerLayout;
    private RelativeLayout changeSwitchLayout;
    /**
     * Kept so both dismissSellerDialog and addSeller can close the seller mobile dialog.
     */
    private AlertDialog sellerMobileDialog;
    private ButtonFont deleteShopButton;
    /**
     * Loading dialog of the save request, held in a field because the request's listener dismisses
     * it.
     */
    private LoadingDialog loadingDialog;
    /**
     * The activity itself, passed to ActivityHelper.hideKeyboard.
     */
    private EditShopActivity shopActivity;
    private ColorDrawable transparentDrawable;
    /**
     * A transparent background inset by 24 pixels on every side, set on the windows of the
     * Telegram and seller dialogs.
     */
    private InsetDrawable insetDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any configuration it changes is
        // already in place when the layout is inflated.
        UiHelper.setLocale(this, "en");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop);
        context = this;
        shopActivity = this;

        // From API 23 the light status bar flag makes the status bar icons dark; older versions
        // have no such flag, so the bar is colored instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UiHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);
        }

        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        insetDrawable = new InsetDrawable(transparentDrawable, 24);

        // Registered before the first load so seller and shop-edit broadcasts are handled for the
        // whole life of the screen; onDestroy undoes it.
        BroadcastHelper.register(context, shopUpdateReceiver);

        etName = (EditTextFont) findViewById(R.id.etName);
        etDescription = (EditTextFont) findViewById(R.id.etDescription);
        etUniqueAddress = (EditTextFont) findViewById(R.id.etUniqueAddress);

        tvErrUniqueAddress = (TextViewFont) findViewById(R.id.tvErrUniqueAddress);

        tvSave = (TextViewFont) findViewById(R.id.tvSave);

        tvErrName = (TextViewFont) findViewById(R.id.tvErrName);
        tvErrDescription = (TextViewFont) findViewById(R.id.tvErrDescription);
        tvErrAddress = (TextViewFont) findViewById(R.id.tvErrAddress);
        tvErrMobile = (TextViewFont) findViewById(R.id.tvErrMobile);
        tvErrGeneral = findViewById(R.id.tvErrGeneral);
        tvErrProvinceCity = findViewById(R.id.tvErrProvinceCity);
        spProvince = (Spinner) findViewById(R.id.spProvince);
        spCity = (Spinner) findViewById(R.id.spCity);
        etAddress = (EditTextFont) findViewById(R.id.etAddress);
        etTell = (EditTextFont) findViewById(R.id.etTell);
        etMobile = (EditTextFont) findViewById(R.id.etMobile);

        uniqueAddressProgress = findViewById(R.id.pbUniqueAddress);

        switchStatus = (SwitchButton) findViewById(R.id.sbStatus);
        telegramBotHolder = (LinearLayout) findViewById(R.id.llTelegramBotHolder);

        saveView = findViewById(R.id.save);

        userInformationHolder = (LinearLayout) findViewById(R.id.llUserInformation);
        addUserInformationButton = (ButtonFont) findViewById(R.id.bfAddUserInformation);

        finishButton = (ImageButton) findViewById(R.id.finish);

        telegramBotLayout = (RelativeLayout) findViewById(R.id.rlTelegramBot);
        addSellerLayout = (RelativeLayout) findViewById(R.id.rlAddSellerToShop);
        changeSwitchLayout = (RelativeLayout) findViewById(R.id.rlChangeSwitch);
        deleteShopButton = (ButtonFont) findViewById(R.id.bfDeleteShop);

        // The handlers read fields such as shop and the dialog fields, which loadShop and the
        // dialog builders fill.
        deleteShopButton.setOnClickListener(this::showDeleteShopDialog);
        changeSwitchLayout.setOnClickListener(this::toggleSwitch);
        addSellerLayout.setOnClickListener(this::showSellerDialog);
        telegramBotLayout.setOnClickListener(this::showTelegramBotDialog);

        finishButton.setOnClickListener(this::onFinishClicked);

        // Only the uid of this shop is used; loadShop fetches the full record.
        shop = (Shop) getIntent().getSerializableExtra("shop");

        saveView = findViewById(R.id.save);

        // Slides the save view in over 1000 ms, overriding the duration in the animation resource.
        Animation slideInLeft = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_left);
        slideInLeft.setDuration(1000);
        saveView.startAnimation(slideInLeft);
        // Everything that depends on shop data, including the save click handler, is set up in
        // loadShop's success callback.
        loadShop();
    }

    /**
     * Flips the status switch. Once loadShop has attached updateStatus as its listener, each flip
     * sends a status request.
     */
    private void toggleSwitch(View view) {
        switchStatus = (SwitchButton) findViewById(R.id.sbStatus);
        switchStatus.setChecked(!switchStatus.isChecked());
    }

    private void onFinishClicked(View view) {
        finish();
    }

    /**
     * Fetches the shop by uid and fills the form. The order inside onSuccess matters because the
     * later steps read the freshly parsed shop.
     */
    private void loadShop() {
        GetShopInfoRequest shopInfoRequest = new GetShopInfoRequest(context);
        shopInfoRequest.setShopUid(shop.uid);
        shopInfoRequest.execute(new ResponseListener() {
            @Override
            public void onError(int code, String error) {
                // The screen cannot work without the shop, so an error closes it after showing the
                // message.
                ToastHelper.showNotice(context, error);
                finish();
            }

            @Override
            public void onSuccess(String message, JSONObject data) {
                try {
                    // Replaces the intent copy, so every later handler works on server data.
                    shop = Shop.parse(data.getJSONObject("shop"));

                    etName.setText(shop.name);
                    etDescription.setText(shop.description);
                    etUniqueAddress.setText(shop.unique_address);
                    tvSave.setText(shop.unique_address);
                    etAddress.setText(shop.address);
                    etTell.setText(shop.tell);
                    etMobile.setText(shop.mobile);

                    // Only a status of exactly 1 turns the switch on; 0 or any other value leaves
                    // it off.
                    if (shop.status == 1) {
                        switchStatus.setChecked(true);
                    } else {
                        switchStatus.setChecked(false);
                    }

                    // The binder gets the default entries from Province.getEntekhabOstan and
                    // City.getEntekhabShahr plus the shop's current uids. It reports each
                    // selection through setProvinceCity, which fills province and city for
                    // saveShop.
                    ProvinceCitySpinnerBinder locationSpinners = new ProvinceCitySpinnerBinder(context, spProvince, spCity, Province.getEntekhabOstan(), City.getEntekhabShahr(), shop.province.uid, shop.city.uid, EditShopActivity.this::setProvinceCity);

                    loadSellers();

                    // Checks the unique address against the shop's current value; each result
                    // reaches setState and is read by saveShop.
                    FormValidator.FieldChecks.checkUniqueAddress(EditShopActivity.this, shop.unique_address, etUniqueAddress, tvErrUniqueAddress, uniqueAddressProgress, tvSave, state -> EditShopActivity.this.setState(state));

                    // Attached after the switch was set from the loaded status, so on a first load
                    // that setChecked does not send an update request.
                    switchStatus.setOnCheckedChangeListener(EditShopActivity.this::updateStatus);

                    loadChannels();

                    refreshUserInformation();

                    // Save is wired last, so it cannot run before the form and the shop are
                    // loaded.
                    saveView.setOnClickListener(EditShopActivity.this::saveShop);
                } catch (JSONException e) {
                    // A malformed response also closes the screen.
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    /**
     * Rebuilds the identity information area from the approved and pending records of shop.user.
     * The four checks cover every null and non-null combination and exclude each other, so exactly
     * one branch runs. With neither record only the add button shows; with one record that record
     * shows; with both, approved comes first and pending second.
     */
    private void refreshUserInformation() {
        // Hiding and clearing first means repeated calls, such as the one after onActivityResult,
        // leave no stale views or button behind.
        addUserInformationButton.setVisibility(View.GONE);
        userInformationHolder.removeAllViews();
        if (shop.user.user_information_approved == null && shop.user.user_information_pending == null) {
            addUserInformationButton.setVisibility(View.VISIBLE);
            addUserInformationButton.setOnClickListener(this::openAddUserInformation);
        }
        if (shop.user.user_information_approved == null && shop.user.user_information_pending != null) {
            View userInformationView = shop.user.user_information_pending.getEditShopView(context);
            userInformationView.setOnClickListener(this::openPendingInformation);
            userInformationHolder.addView(userInformationView);
        }
        if (shop.user.user_information_approved != null && shop.user.user_information_pending != null) {
            View userInformationView = shop.user.user_information_approved.getEditShopView(context);
            userInformationView.setOnClickListener(this::openApprovedInformation);
            userInformationHolder.addView(userInformationView);

            View userInformationView2 = shop.user.user_information_pending.getEditShopView(context);
            userInformationView2.setOnClickListener(this::openPendingInformationSecondary);
            userInformationHolder.addView(userInformationView2);
        }
        if (shop.user.user_information_approved != null && shop.user.user_information_pending == null) {
            View userInformationView = shop.user.user_information_approved.getEditShopView(context);
            userInformationView.setOnClickListener(this::openApprovedInformationSecondary);
            userInformationHolder.addView(userInformationView);
        }
    }

    /**
     * Starting a new record passes the whole shop. The methods that open existing records pass the
     * record itself under "user_information". All of them use request code 100, the only code
     * onActivityResult handles.
     */
    private void openAddUserInformation(View view) {
        Intent userInformationIntent = new Intent(context, UserInformationActivity.class);
        userInformationIntent.putExtra("shop", shop);
        startActivityForResult(userInformationIntent, 100);
    }

    private void openPendingInformation(View view) {
        Intent userInformationIntent = new Intent(context, UserInformationActivity.class);
        userInformationIntent.putExtra("user_information", shop.user.user_information_pending);
        startActivityForResult(userInformationIntent, 100);
    }

    private void openApprovedInformation(View view) {
        Intent userInformationIntent = new Intent(context, UserInformationActivity.class);
        userInformationIntent.putExtra("user_information", shop.user.user_information_approved);
        startActivityForResult(userInformationIntent, 100);
    }

    private void openPendingInformationSecondary(View view) {
        Intent userInformationIntent = new Intent(context, UserInformationActivity.class);
        userInformationIntent.putExtra("user_information", shop.user.user_information_pending);
        startActivityForResult(userInformationIntent, 100);
    }

    private void openApprovedInformationSecondary(View view) {
        Intent userInformationIntent = new Intent(context, UserInformationActivity.class);
        userInformationIntent.putExtra("user_information", shop.user.user_information_approved);
        startActivityForResult(userInformationIntent, 100);
    }

    /**
     * Callback from ProvinceCitySpinnerBinder that stores the current selection.
     */
    private void setProvinceCity(Province p, City c) {
        EditShopActivity.this.province = p;
        EditShopActivity.this.city = c;
    }

    /**
     * Callback from the unique-address checker; saveShop reads the stored value.
     */
    private void setState(Integer state) {
        EditShopActivity.this.state = state;
    }

    /**
     * Sends the switch's new value to the server as status 1 when checked or 0 when not, both as a
     * request field and as a parameter, under a cancelable loading dialog.
     */
    private void updateStatus(CompoundButton buttonView, boolean b) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.watingPromotion));
        dialog.show();
        UpdateShopStatusRequest updateShopStatusRequest = new UpdateShopStatusRequest(context);
        updateShopStatusRequest.shopUid = shop.uid;
        updateShopStatusRequest.addParam("shopUid", String.valueOf(shop.uid));
        updateShopStatusRequest.status = b ? 1 : 0;
        updateShopStatusRequest.addParam("status", String.valueOf(b ? 1 : 0));
        updateShopStatusRequest.execute(new ResponseListener() {
            @Override
            public void onError(int code, String error) {
                dialog.dialog.dismiss();
                ToastHelper.showError(context, error);
            }

            @Override
            public void onSuccess(String message, JSONObject data) {
                try {
                    // The response carries the user's shop list under "shops", which replaces
                    // ShopStore.shops before ShopStore.refresh. A parse failure is only logged,
                    // and refresh still runs on the old list.
                    ShopStore.shops = Shop.parse(data.getJSONArray("shops"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dialog.dismiss();
                ShopStore.refresh();
            }
        });
    }

    boolean isFormValid;

    /**
     * Runs every check even after one fails, so all error labels update in one pass. The edit is
     * sent only if isValid stays true.
     */
    private void saveShop(View view) {
        boolean isValid = true;
        // The validator call sits on the left of &&, so it runs even when isValid is already
        // false; with the operands swapped, short-circuiting would skip it and its error text. For
        // example, a bad name makes isValid false, yet the description is still checked.
        isValid = FormValidator.validateName(etName, tvErrName) && isValid;
        isValid = FormValidator.validateDescription(etDescription, tvErrDescription) && isValid;

        int addressValidationStatus = FormValidator.FieldChecks.validateAddress(etAddress, tvErrAddress);
        boolean isValidTellNumber = FormValidator.FieldChecks.validateTell(etTell);
        int mobileValidationStatus = FormValidator.FieldChecks.validateMobile(etMobile, tvErrMobile);
        // Copy of state as last reported by the unique-address checker; no new check starts here.
        int uniqueAddressState = state;

        // result of the unique address check; only 0 and 3 allow saving
        switch (uniqueAddressState) {
            // Statuses 1, 2 and 4 block the save. A value outside 0 to 4 hits default and leaves
            // isValid as it was.
            case 0:
                isFormValid = true;
                break;
            case 1:
                isFormValid = false;
                isValid = false;
                break;
            case 2:
                isFormValid = false;
                isValid = false;
                break;
            case 3:
                isFormValid = true;
                break;
            case 4:
                isFormValid = false;
                isValid = false;
                break;
            default:
        }

        // An invalid phone number shows the shopTell text in the general error label. A valid one
        // hides and clears the label, so a corrected error disappears on the next try.
        if (!isValidTellNumber) {
            tvErrGeneral.setVisibility(View.VISIBLE);
            tvErrGeneral.setText(R.string.shopTell);
            isValid = false;
        } else {
            tvErrGeneral.setVisibility(View.GONE);
            tvErrGeneral.setText("");
        }

        // a field status of 3 marks an invalid address or mobile
        if (addressValidationStatus == 3 || !isValidTellNumber || mobileValidationStatus == 3) {
            // Any status other than 3 from validateAddress or validateMobile lets the form through
            // here.
            isValid = false;
        }

        // Both uids must be above 0; a uid of 0 or below in either shows the select-city error.
        if (!(province.uid > 0 && city.uid > 0)) {
            isValid = false;
            tvErrProvinceCity.setText(R.string.plzselectCity);
            tvErrProvinceCity.setVisibility(View.VISIBLE);
        } else {
            tvErrProvinceCity.setText("");
            tvErrProvinceCity.setVisibility(View.GONE);
        }

        if (isValid) {
            // submitShop is the same object as shop, not a copy, so these assignments change the
            // activity's shop before the request is sent.
            Shop submitShop = shop;
            submitShop.name = etName.getText().toString();
            submitShop.description = etDescription.getText().toString();
            submitShop.unique_address = etUniqueAddress.getText().toString();
            submitShop.province = province;
            submitShop.city = city;
            submitShop.address = etAddress.getText().toString();
            submitShop.tell = etTell.getText().toString();
            submitShop.mobile = etMobile.getText().toString();
            // website is always sent as an empty string.
            submitShop.website = "";

            // Kept in the loadingDialog field so the callbacks can dismiss it. It is cancelable,
            // so the user can close it while the request runs.
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage(getString(R.string.waitingForEditShop));
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            EditShopRequest editShopRequest = new EditShopRequest(context);
            editShopRequest.setShop(submitShop);
            editShopRequest.execute(new ResponseListener() {
                @Override
                public void onError(int code, String error) {
                    loadingDialog.dialog.dismiss();
                    ToastHelper.showError(context, error);

                }

                @Override
                public void onSuccess(String message, JSONObject data) {
                    try {
                        // The response holds the user's shop list under "user_shops", a different
                        // key from the one updateStatus reads.
                        ShopStore.shops = Shop.parse(data.getJSONArray("user_shops"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Clears GlobalState.cachedData and broadcasts "eps_ShopUpdated" so other
                    // screens see the edit, then refreshes ShopStore and closes this screen.
                    GlobalState.cachedData = null;
                    BroadcastHelper.send(context, "eps_ShopUpdated");
                    loadingDialog.dialog.dismiss();
                    ShopStore.refresh();
                    finish();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // data is read only after RESULT_OK; a null "user_information" extra is
                    // skipped below.
                    userInformation = (UserInformation) data.getSerializableExtra("user_information");
                    if (userInformation != null) {
                        if (userInformation.isPending()) {
                            shop.user.user_information_pending = userInformation;
                            refreshUserInformation();
                        }
                    }
            }
        }
    }

    /**
     * Cancel path of the first delete dialog. It closes the dialog and hides the soft keyboard,
     * but only when some view has focus, because the window token comes from that view.
     */
    private void dismissDeleteDialog(ActionDialog dialog) {
        dialog.dialog.dismiss();
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Second step of deletion, reached from the first dialog's confirm button. It sends
     * ShopDeleteCheckRequest, whose errors appear as a notice and whose success does nothing here.
     * It then closes the first dialog and opens a ConfirmDialog whose delete button hands the
     * entered verification code to deleteShop.
     */
    private void showDeleteConfirmation(ActionDialog dialog) {
        new ShopDeleteCheckRequest(context).execute(new ResponseListener() {
            @Override
            public void onError(int code, String error) {
                ToastHelper.showNotice(context, error);
            }

            @Override
            public void onSuccess(String message, JSONObject data) {
            }
        });
        // getCurrentFocus may return null; the catch absorbs the resulting exception so the dialog
        // steps below still run.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dialog.dismiss();
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.title = context.getString(R.string.tavajoh);
        confirmDialog.message = getString(R.string.deleteShopDesc);
        confirmDialog.addButton(getString(R.string.cancle), () -> {
            dismissConfirmDialog(confirmDialog);
        });
        // The lambda takes a String, the verification code the confirm dialog gives its button
        // listener.
        confirmDialog.addButton(getString(R.string.deleteShop), (String verificationCode) -> {
            deleteShop(confirmDialog, verificationCode);
        });
        confirmDialog.show();
    }

    /**
     * Deletes the shop with the entered code under a loading dialog that cannot be cancelled.
     */
    private void deleteShop(ConfirmDialog confirmDialog, String verificationCode) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(R.string.deleteShopDialogMessage));
        dialog.show();
        ActivityHelper.hideKeyboard(shopActivity);
        DeleteShopRequest deleteShopRequest = new DeleteShopRequest(context);
        deleteShopRequest.setShopUid(shop.uid);
        deleteShopRequest.setVerificationCode(verificationCode);
        deleteShopRequest.execute(new ResponseListener() {
            @Override
            public void onError(int code, String error) {
                // On error only the loading dialog closes; the confirm dialog stays open so
                // another code can be entered.
                dialog.dialog.dismiss();
                ToastHelper.showError(context, error);
            }

            @Override
            public void onSuccess(String message, JSONObject data) {
                confirmDialog.dialog.dismiss();
                dialog.dialog.dismiss();
                ShopStore.refresh();
                ToastHelper.showSuccess(context, getString(R.string.deleteShopOk));
                // finish closes this screen, then MainActivity starts with NEW_TASK and
                // CLEAR_TASK. That clears the task's back stack, so the deleted shop's screens
                // cannot be returned to.
                finish();
                Intent mainActivity = new Intent(context, MainActivity.class);
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainActivity);
            }
        });
    }

    /**
     * Same flip as toggleSwitch but public with a View parameter; it also triggers updateStatus
     * once the listener is set.
     */
    public void change_switch(View view) {
        switchStatus = (SwitchButton) findViewById(R.id.sbStatus);
        switchStatus.setChecked(!switchStatus.isChecked());
    }

    /**
     * Closes the screen the same way as the back button.
     */
    public void onClickClose(View view) {
        onBackPressed();
    }

    private void dismissSellerDialog(View view) {
        sellerMobileDialog.dismiss();
    }

    /**
     * Sends a mobile number to add a seller. The trimmed text must be 11 characters and start with
     * "09": "09" followed by nine digits passes. A 10-digit number or one starting with "+98"
     * fails and only shows a warning, leaving the dialog open.
     */
    private void addSeller(EditTextFont et, View view) {
        if (et.getTrimmedText().length() == 11 && et.getTrimmedText().startsWith("09")) {
            // The mobile dialog closes before the request, so after an error the number has to be
            // entered again.
            sellerMobileDialog.dismiss();
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setMessage("در حال ارسال");
            dialog.setCancelable(false);
            dialog.show();
            AddSellerRequest addSellerRequest = new AddSellerRequest(context);
            addSellerRequest.addParam("shopUid", String.valueOf(shop.uid));
            addSellerRequest.addParam("sellerMobile", String.valueOf(et.getTrimmedText()));
            addSellerRequest.execute(new ResponseListener() {
                @Override
                public void onError(int code, String error) {
                    dialog.dialog.dismiss();
                    ToastHelper.showWarning(context, error);
                }

                @Override
                public void onSuccess(String message, JSONObject data) {
                    dialog.dialog.dismiss();
                    // Reloads the seller list so the new seller appears.
                    loadSellers();
                    ToastHelper.showSuccessMessage(context, "فروشنده با موفقیت افزوده شد");
                }
            });
        } else {
            ToastHelper.showWarning(context, "لطفا یک شماره تلفن همراه صحیح وارد نمایید.");
        }
    }

    /**
     * Clears the seller list at once, then fills it from the server, building each seller view
     * with the shop. An error or malformed response leaves the list empty with no message.
     */
    public void loadSellers() {
        final LinearLayout sellersHolder = (LinearLayout) findViewById(R.id.ll_foroshande_holder);
        sellersHolder.removeAllViews();
        GetSellersRequest getSellersRequest = new GetSellersRequest(context);
        getSellersRequest.shopUid = shop.uid;
        getSellersRequest.addParam("shopUid", String.valueOf(shop.uid));
        getSellersRequest.execute(new ResponseListener() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(String message, JSONObject data) {
                try {
                    ArrayList<User> sellers = User.parse(data.getJSONArray("sellers"));
                    for (User seller : sellers) {
                        sellersHolder.addView(seller.getSellerView(context, shop));
                    }
                } catch (JSONException e) {
                }
            }

        });
    }

    /**
     * Reacts to two actions. "eps_SellerRemoved" reloads only the sellers.
     * "eps_shop_information_edited" reruns every step of loadShop, which redraws the form,
     * sellers, channels and identity information.
     */
    private BroadcastReceiver shopUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eps_SellerRemoved")) {
                EditShopActivity.this.loadSellers();
            }
            if (intent.getAction().equals("eps_shop_information_edited")) {
                EditShopActivity.this.loadShop();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        BroadcastHelper.unregister(context, shopUpdateReceiver);
    }

    /**
     * Fetches the shop's Telegram channels. Unlike loadSellers, the old views are removed only
     * after a successful parse, so a failed request keeps the current list.
     */
    public void loadChannels() {
        GetShopChannelsRequest getShopChannelsRequest = new GetShopChannelsRequest(context);
        getShopChannelsRequest.setShopUid(shop.uid);
        getShopChannelsRequest.execute(new ResponseListener() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(String message, JSONObject data) {
                try {
                    ArrayList<ShopChannel> shopChannels = ShopChannel.parse(data.getJSONArray("channels"));
                    telegramBotHolder.removeAllViews();
                    for (ShopChannel shopChannel : shopChannels) {
                        telegramBotHolder.addView(shopChannel.getView(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addChannel(EditTextFont et, View view) {
        if (et.getTrimmedText().length() < 3) {
            ToastHelper.showWarning(context, "آی دی کانال معتبر نیست");
        } else if (!et.getTrimmedText().startsWith("@")) {
            ToastHelper.showWarning(context, "آی دی کانال باید با علامت @ شروع شود");
        } else {
            ActivityHelper.hideKeyboard(shopActivity);
            String channelId = et.getTrimmedText();
            // The dialog closes once the id passes, before the server answers.
            telegramDialog.dismiss();
            AddShopChannelRequest addShopChannelRequest = new AddShopChannelRequest(context);
            addShopChannelRequest.shopUid = shop.uid;
            addShopChannelRequest.addParam("shopUid", String.valueOf(shop.uid));
            addShopChannelRequest.channelId = channelId;
            addShopChannelRequest.addParam("channelId", String.valueOf(channelId));
            addShopChannelRequest.execute(new ResponseListener() {
                @Override
                public void onError(int code, String error) {
                    // Codes 44 and 43 get explanatory dialogs; any other code shows the server's
                    // message as an error toast.
                    switch (code) {
                        case 44:
                            ActionDialog adminErrorDialog = new ActionDialog(context);
                            adminErrorDialog.title = "عملیات ناموفق";
                            adminErrorDialog.message = "ربات پاساژ در کانال شما ادمین نیست. لطفا ابتدا ربات پاساژ را در کانال خود ادمین نموده و مجددا تلاش نمایید.";
                            adminErrorDialog.addButton("تایید", (ActionDialog.PrimaryListener) () -> {
                                adminErrorDialog.dialog.dismiss();
                            });
                            // Inside this anonymous listener, this is the listener itself. So
                            // this::openHelpLink binds the listener's own no-argument openHelpLink
                            // below, not the activity's method that takes a View.
                            adminErrorDialog.addButton("راهنمای تصویری", (ActionDialog.SecondaryListener) this::openHelpLink);
                            adminErrorDialog.show();
                            break;
                        case 43:
                            MessageDialog channelErrorDialog = new MessageDialog(context);
                            channelErrorDialog.title = "عملیات ناموفق";
                            channelErrorDialog.message = "این کانال قبلا برای یک فروشگاه دیگر ثبت شده است. در صورتی که اطمینان دارید این کانال متعلق به شماست با پشتیبانی پاساژ تماس بگیرید.";
                            channelErrorDialog.addButton("تایید", () -> {
                                channelErrorDialog.dialog.dismiss();
                            });
                            channelErrorDialog.show();
                            break;
                        default:
                            ToastHelper.showError(context, error);
                    }
                }

                @Override
                public void onSuccess(String message, JSONObject data) {
                    // Reloads the list so the new channel appears, then shows a success dialog.
                    loadChannels();
                    MessageDialog messageDialog = new MessageDialog(context);
                    messageDialog.title = "عملیات موفق";
                    messageDialog.message = "ربات پاساژ با موفقیت به کانال شما متصل شد. به محض تایید شدن هر محصول در پاساژ آن محصول به صورت خودکار به کانال شما نیز ارسال می گردد";
                    messageDialog.addButton("تایید", () -> {
                        messageDialog.dialog.dismiss();
                    });
                    messageDialog.show();
                }

                private void openHelpLink() {
                    // Opens the same link as the activity's openHelpLink, read from the
                    // "telegram-bot-help-link-url-app" config key.
                    UrlOpener.open(context, AppConfig.getInstance(context).getString("telegram-bot-help-link-url-app"));
                }
            });
        }
    }

    private void openHelpLink(View view) {
        UrlOpener.open(context, AppConfig.getInstance(context).getString("telegram-bot-help-link-url-app"));
    }

    /**
     * Static because it needs only the dialog passed in.
     */
    private static void dismissConfirmDialog(ConfirmDialog cd) {
        cd.dialog.dismiss();
    }

    /**
     * Opens the channel-id dialog unless the "is-telegram-bot-active" config flag is false; in
     * that case only a notice appears.
     */
    private void showTelegramBotDialog(View view) {
        if (!AppConfig.getInstance(context).getBoolean("is-telegram-bot-active")) {
            ToastHelper.showNotice(context, "اتصال کانال تلگرام به فروشگاه موقتا غیر فعال است");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_telegram_bot_register, null);
        TextViewFont tvHelp = (TextViewFont) dialogView.findViewById(R.id.tvHelp);
        TextViewFont addChannel = (TextViewFont) dialogView.findViewById(R.id.tvAddChannel);
        final EditTextFont et = (EditTextFont) dialogView.findViewById(R.id.etChannelId);
        addChannel.setOnClickListener((v) -> {
            addChannel(et, v);
        });
        tvHelp.setOnClickListener((v) -> {
            openHelpLink(v);
        });
        builder.setView(dialogView);
        // Kept in telegramDialog so addChannel can close it; the window gets the shared
        // transparent inset background.
        telegramDialog = builder.show();
        telegramDialog.getWindow().setBackgroundDrawable(insetDrawable);
    }

    /**
     * Opens the seller mobile dialog and wires its cancel and OK buttons here. The dialog is kept
     * in sellerMobileDialog so both handlers can close it.
     */
    private void showSellerDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_foroshande_mobile, null);
        final EditTextFont et = (EditTextFont) dialogView.findViewById(R.id.et_mobile);
        final View cb = dialogView.findViewById(R.id.button_ok);
        dialogView.findViewById(R.id.cancel).setOnClickListener((View com) -> {
            dismissSellerDialog(com);
        });
        cb.setOnClickListener((View co) -> {
            addSeller(et, co);
        });

        builder.setView(dialogView);
        sellerMobileDialog = builder.show();
        sellerMobileDialog.getWindow().setBackgroundDrawable(insetDrawable);
    }

    /**
     * First step of deletion, shown with a red accent. Cancel goes to dismissDeleteDialog and
     * confirm goes to showDeleteConfirmation; both receive this dialog so they can close it.
     */
    private void showDeleteShopDialog(View view) {
        ActionDialog deleteShopDialog = new ActionDialog(context);
        deleteShopDialog.title = getString(R.string.DeleteShop);
        deleteShopDialog.message = getString(R.string.deleteShopDes);
        deleteShopDialog.accentColor = context.getResources().getColor(R.color.dialogRed);
        deleteShopDialog.addButton(getString(R.string.cancle), (ActionDialog.SecondaryListener) () -> dismissDeleteDialog(deleteShopDialog));
        deleteShopDialog.addButton(getString(R.string.verificationshop), (ActionDialog.PrimaryListener) () -> showDeleteConfirmation(deleteShopDialog));
        deleteShopDialog.show();
    }
}
