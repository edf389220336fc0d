/*
 * Loads advertising packages from the server, lets the user pick at most one package in each
 * group, and pays for the picks. onCreate requests the data and builds one group view per
 * AdsRequestGroup, with one row per AdsRequest, for both the website and the mobile lists. Each
 * row's checkbox is stored on its model, so the selection lives only in those checkboxes. Row taps
 * go through toggleAd, which keeps the one-per-group rule and refreshes totalPrice through
 * updatePrice. The buy bar runs pay, which needs a non-zero total and a logged-in user, then opens
 * a dialog for shop and gateway before confirmPayment sends the chosen ids.
 */
package ir.torlerix.pasazh;

import DataModels.AdsRequest;
import DataModels.AdsRequestGroup;
import DataModels.Gateway;
import DataModels.Shop;
import DataModels.User;

import Views.AutoOptimizedNetworkImageView50;
import Views.CircleCheckBox;
import Views.TextViewFont;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import utils.DialogHelper;
import utils.NetworkSingleton;
import utils.UiHelper;
import util.ToastHelper;
import util.dialog.MessageDialog;

import callbacks.UserCallback;

import helpers.UrlOpener;
import helpers.LoginHelper;
import helpers.UserShops;

import api.ads.AdvertisingInfoRequest;
import api.ads.PayAdsRequest;
import api.payment.GatewaysRequest;
import api.listeners.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PasazhAdvertisingActivity extends AppCompatActivity {

    private Context context;
    private String title;
    private String description;
    private String imageUrl;
    ImageButton closeButton;
    TextViewFont titleView;
    TextViewFont descriptionView;
    TextViewFont priceView;
    LinearLayout mobileAdsHolder;
    LinearLayout websiteAdsHolder;
    /**
     * Null until the info response arrives; calculateTotal, toggleAd and confirmPayment walk these
     * lists, and they are first reached from that response or from row listeners created in it.
     */
    private ArrayList<AdsRequestGroup> siteGroups;
    private ArrayList<AdsRequestGroup> appGroups;
    AutoOptimizedNetworkImageView50 headerImage;
    /**
     * Sum of ads_price over every checked row, rewritten only by updatePrice; pay reads zero as
     * "nothing selected".
     */
    private int totalPrice;
    private AlertDialog payDialog;
    /**
     * Balance from the gateways response, appended to the wallet gateway's name in the pay dialog.
     */
    private int walletBalance;
    private ArrayList<Gateway> gateways;
    /**
     * Set only by selectGateway and not cleared when pay opens the dialog again; confirmPayment
     * refuses to send while it is null.
     */
    private Gateway selectedGateway;
    private boolean dialogVisible;
    private RelativeLayout buyLayout;
    /**
     * Null means the user has no shop; confirmPayment then sends shop uid -1.
     */
    private Shop selectedShop;
    private ColorDrawable transparentDrawable;
    private InsetDrawable dialogBackground;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasazh_advertising);


        context = this;

        closeButton = findViewById(R.id.ibClose);
        titleView = findViewById(R.id.tvTitle);
        descriptionView = findViewById(R.id.tvDescription);
        mobileAdsHolder = findViewById(R.id.llMobileAdsHolder);
        websiteAdsHolder = findViewById(R.id.llWebsiteAdsHolder);
        headerImage = findViewById(R.id.onivHeader);
        priceView = findViewById(R.id.tvPrice);
        buyLayout = findViewById(R.id.rlBuy);

        closeButton.setOnClickListener(this::close);

        // All list building happens in onSuccess, because the groups, titles and prices come only
        // from this response.
        new AdvertisingInfoRequest(context).send(new ResponseListener() {
            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onSuccess(String method, JSONObject response) {
                try {
                    title = response.getString("title");
                    description = response.getString("description");
                    imageUrl = response.getString("image");
                    siteGroups = AdsRequestGroup.parse(response.getJSONArray("adsRequestGroupSite"));
                    appGroups = AdsRequestGroup.parse(response.getJSONArray("adsRequestGroupApp"));
                    titleView.setText(title);
                    descriptionView.setText(description);
                    headerImage.setImageUrl(imageUrl, NetworkSingleton.getInstance(context).imageLoader);

                    // Each website group gets a group view, and each of its requests gets a row
                    // inside that group's llHolderAds.
                    for (AdsRequestGroup group : siteGroups) {
                        View item = LayoutInflater.from(context).inflate(R.layout.item_pasazh_advertising_group, null);
                        item.setTag(group);
                        group.view = item;
                        TextViewFont tvName = item.findViewById(R.id.tvGroupName);
                        LinearLayout holderAds = item.findViewById(R.id.llHolderAds);
                        tvName.setText(group.title);
                        for (AdsRequest request : group.adsRequests) {
                            View adItem = LayoutInflater.from(context).inflate(R.layout.item_pasazh_advertising, null);
                            adItem.setTag(request);
                            request.view = adItem;
                            TextViewFont tvDate = adItem.findViewById(R.id.tvDate);
                            TextViewFont tvPrice = adItem.findViewById(R.id.tvPrice);
                            RelativeLayout rlClickable = adItem.findViewById(R.id.rlClickable);
                            CircleCheckBox ccbAds = adItem.findViewById(R.id.ccbAds);
                            // Keeping the checkbox on the model lets calculateTotal and
                            // confirmPayment read the selection straight from the rows without a
                            // separate selected list.
                            request.ccbAds = ccbAds;
                            tvDate.setText(request.ads_title);
                            tvPrice.setText(String.format("%,d", request.ads_price) + " تومان ");

                            holderAds.addView(adItem);
                            // Taps are caught on the row, not the checkbox, and routed through
                            // onSiteAdClick so the whole website group is considered.
                            rlClickable.setOnClickListener(view -> onSiteAdClick(request, view));
                            // The checkbox itself takes no input, so toggleAd is the only path
                            // that changes a row's state and the one-per-group rule holds.
                            ccbAds.setEnabled(false);
                            ccbAds.setClickable(false);
                            ccbAds.setFocusable(false);
                        }
                        websiteAdsHolder.addView(item);
                    }


                    // Same building as for website groups, but rows go into mobileAdsHolder and
                    // taps go through onAppAdClick with appGroups.
                    for (AdsRequestGroup group : appGroups) {
                        View item = LayoutInflater.from(context).inflate(R.layout.item_pasazh_advertising_group, null);
                        item.setTag(group);
                        group.view = item;
                        TextViewFont tvName = item.findViewById(R.id.tvGroupName);
                        LinearLayout holderAds = item.findViewById(R.id.llHolderAds);
                        tvName.setText(group.title);
                        for (AdsRequest request : group.adsRequests) {
                            View adItem = LayoutInflater.from(context).inflate(R.layout.item_pasazh_advertising, null);
                            adItem.setTag(request);
                            request.view = adItem;
                            TextViewFont tvDate = adItem.findViewById(R.id.tvDate);
                            TextViewFont tvPrice = adItem.findViewById(R.id.tvPrice);
                            RelativeLayout rlClickable = adItem.findViewById(R.id.rlClickable);
                            CircleCheckBox ccbAds = adItem.findViewById(R.id.ccbAds);
                            request.ccbAds = ccbAds;
                            tvDate.setText(request.ads_title);
                            tvPrice.setText(String.format("%,d", request.ads_price) + " تومان ");

                            holderAds.addView(adItem);
                            rlClickable.setOnClickListener(view -> onAppAdClick(request, view));
                            ccbAds.setEnabled(false);
                            ccbAds.setClickable(false);
                            ccbAds.setFocusable(false);
                        }
                        mobileAdsHolder.addView(item);
                    }

                    // Sets totalPrice and the price label from whatever boxes start out checked,
                    // now that both lists exist.
                    updatePrice();

                } catch (JSONException e) {
                    // A missing key ends the handler at that point; views already added stay on
                    // screen and the price label is not updated.
                    e.printStackTrace();
                }
            }
        });


        context = this;
        UiHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDarkTransparent);
        // This listener exists before the info response arrives, so pay can run with nothing
        // loaded; its zero-total check stops it in that case.
        buyLayout.setOnClickListener(this::pay);


    }

    private void close(View view) {
        finish();
    }


    /**
     * Opens the payment dialog for the current selection, after a zero-total check and a login
     * check.
     */
    private void pay(View view) {

        if (totalPrice == 0) {
            ToastHelper.show(context, "ابتدا یک گزینه را انتخاب نمایید");
            return;
        }
        // Building the dialog is deferred to onLoggedIn; a user who is not logged in only sees the
        // login screen and must tap buy again.
        LoginHelper.checkLogin(context, new UserCallback() {

            @Override
            public void onNotLoggedIn() {
                LoginHelper.showLogin(context);
            }

            @Override
            public void onLoggedIn(User user) {
                View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_ads_pay, null);
                Spinner spShops = dialogLayout.findViewById(R.id.spShops);
                FrameLayout flShopsHolder = dialogLayout.findViewById(R.id.flShopsHolder);
                TextViewFont cancelPayment = dialogLayout.findViewById(R.id.tvCancel);
                TextViewFont pay = dialogLayout.findViewById(R.id.tvPay);
                TextViewFont description = dialogLayout.findViewById(R.id.tvDescription);
                TextViewFont tvPrice = dialogLayout.findViewById(R.id.tvPrice);
                LinearLayout gatewaysLayout = dialogLayout.findViewById(R.id.llPayPageGateways);

                // Gateways are fetched each time the dialog opens; the dialog is already shown
                // when the list fills in, and removeAllViews drops any earlier rows.
                GatewaysRequest gatewaysListRequest = new GatewaysRequest(context);
                gatewaysListRequest.init();
                gatewaysListRequest.send(new ResponseListener() {
                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onSuccess(String method, JSONObject response) {
                        try {
                            walletBalance = response.getInt("userShopAndSettlementBalance");
                            gateways = Gateway.parse(response.getJSONArray("gateways"));
                            gatewaysLayout.removeAllViews();
                            for (Gateway gateway : gateways) {
                                View gatewayView = gateway.getPayPageView(context);
                                RadioButton rb = gatewayView.findViewById(R.id.rb);
                                // Each radio button reports to selectGateway, which keeps exactly
                                // one gateway marked and records it.
                                rb.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> selectGateway(gateway, buttonView, isChecked));
                                gatewaysLayout.addView(gatewayView);
                            }
                            // Runs after every gateway view is added: the default gateway is
                            // marked, and the wallet entry shows the balance, e.g. 250000 becomes
                            // "  (  250,000 تومان ) ".
                            for (Gateway gateway : gateways) {
                                if (gateway.is_default == 1) {
                                    gateway.check();
                                }
                                if (gateway.key.equals("wallet")) {
                                    gateway.tvName.append("  (  " + String.format("%,d", walletBalance) + " تومان ) ");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


                // With no shops or a single shop the spinner stays hidden and the shop is fixed;
                // only with two or more must the user choose.
                if (UserShops.shops == null || UserShops.shops.size() == 0) {
                    selectedShop = null;
                    flShopsHolder.setVisibility(View.GONE);
                    description.setText("درگاه پرداخت را انتخاب نمایید.");
                } else if (UserShops.shops.size() == 1) {
                    selectedShop = UserShops.shops.get(0);
                    flShopsHolder.setVisibility(View.GONE);
                    description.setText("درگاه پرداخت را انتخاب نمایید.");
                } else {
                    description.setText("فروشگاه خود را انتخاب نمایید");
                    flShopsHolder.setVisibility(View.VISIBLE);
                    // ArrayAdapter shows each Shop through its toString in the R.id.tv text view.
                    ArrayAdapter<Shop> adapter = new ArrayAdapter<Shop>(context, R.layout.item_text_view, R.id.tv, UserShops.shops);
                    spShops.setAdapter(adapter);
                    spShops.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            onShopSelected(adapter, adapterView, view, position, l);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // These method references resolve to the private methods of this anonymous
                // UserCallback, which can reach payDialog and the fields.
                cancelPayment.setOnClickListener(this::dismissPayDialog);
                tvPrice.setText(String.format("%,d", totalPrice) + " تومان ");
                dialogVisible = false;
                pay.setOnClickListener(this::confirmPayment);
                AlertDialog.Builder dialogB = new AlertDialog.Builder(context);
                dialogB.setView(dialogLayout);
                payDialog = dialogB.show();
                transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
                // The dialog window gets a transparent background inset 24 pixels on each side, so
                // only the inflated layout is drawn.
                dialogBackground = new InsetDrawable(transparentDrawable, 24);
                payDialog.getWindow().setBackgroundDrawable(dialogBackground);
            }


            // The spinner position indexes the adapter, which wraps UserShops.shops, so the pick
            // is that list's entry.
            private void onShopSelected(ArrayAdapter adapter, AdapterView adapterView, View view, int position, long l) {
                selectedShop = (Shop) adapter.getItem(position);
            }

            private void dismissPayDialog(View view) {
                payDialog.dismiss();
            }


            // Sends the order once a gateway is chosen; without one the dialog stays open with an
            // alert.
            private void confirmPayment(View view1) {

                if (selectedGateway == null) {
                    DialogHelper.showAlert((Activity) context, "توجه", "لطفا درگاه پرداخت را انتخاب نمایید.");
                    return;
                }

                payDialog.dismiss();

                PayAdsRequest request = new PayAdsRequest(context);
                if (selectedShop != null) {
                    request.setShopUid(selectedShop.uid);
                } else {
                    request.setShopUid(-1);
                }
                // Builds a comma-separated id list, app rows first and then site rows; e.g. app id
                // 7 and site id 3 checked gives "7,3".
                StringBuilder ids = new StringBuilder();
                for (AdsRequestGroup group : appGroups) {
                    for (AdsRequest request1 : group.adsRequests) {
                        if (request1.ccbAds.isChecked()) {

                            if (ids.length() > 0) {
                                ids.append(",");
                            }
                            ids.append(request1.id);
                        }
                    }
                }

                for (AdsRequestGroup group : siteGroups) {
                    for (AdsRequest request1 : group.adsRequests) {
                        if (request1.ccbAds.isChecked()) {

                            if (ids.length() > 0) {
                                ids.append(",");
                            }
                            ids.append(request1.id);
                        }
                    }
                }


                // The ids and gateway id go as request parameters; the shop uid was set above.
                request.addParam("adsRequestIdes", String.valueOf(ids.toString()));
                request.addParam("gateway_id", String.valueOf(selectedGateway.id));
                request.send(new ResponseListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // Server or network errors are shown as a toast; the pay dialog is already
                        // closed, so the user starts again from the buy bar.
                        ToastHelper.show(context, message);
                    }

                    @Override
                    public void onSuccess(String method, JSONObject response) {
                        try {


                            // An online gateway answers with redirect_url; the page is opened and
                            // the activity closes.
                            if (response.has("redirect_url")) {
                                payDialog.dismiss();
                                String redirectUrl = response.getString("redirect_url");
                                UrlOpener.openUrl(context, redirectUrl);
                                finish();
                            }

                            // A wallet payment answers with paid_by_wallet; a success dialog is
                            // shown, and its close button also finishes the activity. Both keys
                            // are checked separately, so a response with both runs both branches.
                            if (response.has("paid_by_wallet")) {
                                payDialog.dismiss();
                                MessageDialog dialog = new MessageDialog(context);
                                dialog.title = "پرداخت موفق";
                                dialog.build();
                                dialog.message = "پرداخت شما جهت سفارش تبلیغات با موفقیت ثبت شد. کارشناسان نمونه‌بازار در صورت لزوم جهت هماهنگی های بیشتر با شما تماس خواهند گرفت.";
                                dialog.setButton("بستن", () -> dismissAndFinish(dialog));
                                dialog.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    private void dismissAndFinish(MessageDialog dialog) {
                        dialog.alertDialog.dismiss();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Only the checked event acts: every gateway is unmarked, then g is marked and stored, so the
     * unchecked events fired while clearing change nothing.
     */
    private void selectGateway(Gateway g, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (Gateway gateway : gateways) {
                gateway.uncheck();
            }
            g.check();
            selectedGateway = g;
        }
    }

    private void onSiteAdClick(AdsRequest request, View v) {
        toggleAd(siteGroups, request);
    }

    private void onAppAdClick(AdsRequest request, View v) {
        toggleAd(appGroups, request);
    }

    /**
     * The list passed in is the one the tapped row belongs to; only the group whose id equals the
     * row's ads_request_group_id is touched.
     */
    private void toggleAd(ArrayList<AdsRequestGroup> appGroups, AdsRequest request) {
        // Tapping a checked row clears its whole group, the row included, so the tap deselects it.
        if (request.ccbAds.isChecked()) {
            for (AdsRequestGroup group : appGroups) {
                if (group.id == request.ads_request_group_id) {
                    for (AdsRequest r : group.adsRequests) {
                        r.ccbAds.setChecked(false);
                    }
                }
            }
        } else {
            // Tapping an unchecked row first clears every row of its group, then checks the tapped
            // one, so each group keeps at most one pick.
            for (AdsRequestGroup group : appGroups) {
                if (group.id == request.ads_request_group_id) {
                    for (AdsRequest r : group.adsRequests) {
                        r.ccbAds.setChecked(false);
                    }
                }
            }
            // check the box with its animation
            CircleCheckBox ccb = request.ccbAds;
            ccb.tickDrawing = false;
            ccb.checked = true;
            ccb.drawDistance = 0;
            ccb.startCheckedAnimation();
        }
        // Runs after either branch so totalPrice and the buy label follow the new selection.
        updatePrice();
    }

    private void updatePrice() {
        totalPrice = calculateTotal();
        // E.g. a total of 170000 shows as " سفارش تبلیغات ( 170,000 تومان ) ".
        priceView.setText(" سفارش تبلیغات ( " + String.format("%,d", totalPrice) + " تومان ) ");
    }

    /**
     * Adds ads_price of every checked row in both lists into an int; e.g. an app pick of 50000 and
     * a site pick of 120000 give 170000.
     */
    private int calculateTotal() {
        int total = 0;
        for (AdsRequestGroup group : appGroups) {
            for (AdsRequest request : group.adsRequests) {
                if (request.ccbAds.isChecked()) {
                    total += request.ads_price;
                }
            }
        }
        for (AdsRequestGroup group : siteGroups) {
            for (AdsRequest request : group.adsRequests) {
                if (request.ccbAds.isChecked()) {
                    total += request.ads_price;
                }
            }
        }
        return total;
    }

}
