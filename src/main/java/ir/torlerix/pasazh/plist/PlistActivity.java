/*
 * Shows one plist's header and, once server details arrive, a pager of its plans and products with
 * controls that depend on how the list is paid for. onCreate fills the header from the intent's
 * Plist and Shop and calls loadPlistDetails. A successful load replaces the shared plist field,
 * toggles the add button, builds or refreshes the pager through setupViewPager, and reruns
 * updateVisibility. Activity results and joinPlist both end by calling loadPlistDetails again, so
 * every change is followed by a fresh copy of the plist. Back presses on the plan page return to
 * the product page.
 */
package ir.torlerix.pasazh.plist;

import DataModels.Plist;
import DataModels.Product;
import DataModels.Shop;

import Views.CircleImageView;
import Views.PasazhTextView;
import Views.TabLayoutFont;

import a.BuyPlanClickListener;
import a.FabClickListener;
import a.JoinClickListener;
import a.TextFormatter2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.PlistPagerAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import actions.EntekhabClickListener;
import d.ShowTitleRunnable;

import dialogs.DialogDismissListener;
import dialogs.DialogUtils;

import i.PlanListFragment;
import i.ProductListFragment;

import ir.torlerix.pasazh.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import listeners.DialogButtonListener;

import n.CloseDialogListener;

import nk.PaymentClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SmoothViewPagerScroller;
import utils.ThemeHelper;

import dialogs.AlertDialog;
import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;

import qh.JsonParser;

import analytics.Analytics;

import api.ApiCallback;
import api.ApiRequest;

import com.google.gson.internal.LinkedTreeMap;

import v0.AddProductsRequest;
import requests.JoinPlistRequest;

import w0.PlistDetailsRequest;

import base.BaseActivity;

public class PlistActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    //---------------------------
    public PlistActivity activity;
    /**
     * Set to this in onCreate like activity. The API callbacks use it as the host for their error
     * and success dialogs.
     */
    public PlistActivity hostActivity;
    //---------------------------
    public CircleImageView logoImage;
    public PasazhTextView titleText, descriptionText;
    public ViewPager viewPager;
    public TabLayoutFont tabLayout;
    public PlistPagerAdapter pagerAdapter;
    public ExtendedFloatingActionButton floatingButton;
    //----------------------------
    public View myPlansButton, buyPlanButton, freeView;
    public PasazhTextView joinTextView, alreadyJoinedText;
    //----------------------------
    public Shop shop;
    /**
     * Starts as the intent extra and is swapped for a freshly parsed copy on each successful
     * detail load. Every pager, button and back-press decision reads whatever value it holds at
     * that moment.
     */
    public Plist plist;
    public Toolbar toolbar;

    //----------------------------
    public static void setupViewPager(PlistActivity activity) {
        // The first call creates the adapter; later calls reuse the existing fragments and only
        // give them the new plist. Fragment order follows canAddProduct. When it is true, index 0
        // is the plan list and index 1 the product list. Otherwise index 0 is a product list.
        if (activity.pagerAdapter != null) {
            Plist plistForFragment = activity.plist;
            //--------------
            if (plistForFragment.canAddProduct()) {
                ((PlanListFragment) activity.pagerAdapter.fragments.get(0)).plist = plistForFragment;
                ((ProductListFragment) activity.pagerAdapter.fragments.get(1)).plist = plistForFragment;
                ((ProductListFragment) activity.pagerAdapter.fragments.get(1)).refresh();
            } else {
                ((ProductListFragment) activity.pagerAdapter.fragments.get(0)).plist = plistForFragment;
                ((ProductListFragment) activity.pagerAdapter.fragments.get(0)).refresh();
            }
        } else {
            // The adapter gets the shop and the plist as they are at this moment. The tabs and
            // toolbar are shown only when products can be added.
            activity.pagerAdapter = new PlistPagerAdapter(activity.getSupportFragmentManager(), activity.shop, activity.plist);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            //--------------
            if (activity.plist.canAddProduct()) {
                activity.tabLayout.setVisibility(View.VISIBLE);
                activity.toolbar.setVisibility(View.VISIBLE);
            } else {
                activity.tabLayout.setVisibility(View.GONE);
                activity.toolbar.setVisibility(View.GONE);
            }
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            // Opens on index 1, the product page when the plan page exists. ViewPager clamps the
            // index to the last page when fewer pages exist.
            activity.viewPager.setCurrentItem(1);
            // swap the pager's internal scroller for one with a linear interpolator
            try {
                // mScroller is a private ViewPager field, reached through reflection. If the field
                // is missing or cannot be set, the exception is swallowed and the default scroller
                // stays.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                SmoothViewPagerScroller scroller = new SmoothViewPagerScroller(activity.activity, new LinearInterpolator());
                mScroller.set(activity.viewPager, scroller);
            } catch (Exception e) {
            }

            try {
                // Fixed mode with fill gravity spreads the tabs evenly, and the bar is stretched
                // to its parent's width. Any failure leaves the tab layout as inflated.
                activity.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                activity.tabLayout.setTabMode(TabLayout.MODE_FIXED);
                ViewGroup.LayoutParams params = activity.tabLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                activity.tabLayout.setLayoutParams(params);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies to the inflated layout.
        ThemeHelper.initTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plist);
        activity = this;
        hostActivity = this;
        ThemeHelper.applyLocale(this, getResources().getConfiguration());

        // Same status bar handling as the plan purchase screen: a light-icon flag on API 23 and up
        // for light themes, otherwise a tinted bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ThemeHelper.isDarkTheme(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        logoImage = findViewById(R.id.civLogo);
        titleText = findViewById(R.id.tvTitle);
        descriptionText = findViewById(R.id.tvDescription);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        floatingButton = findViewById(R.id.fab);
        myPlansButton = findViewById(R.id.tvMyPlistPlans);
        buyPlanButton = findViewById(R.id.tvBuyPlistPlan);
        joinTextView = findViewById(R.id.tvJoinToPlist);
        freeView = findViewById(R.id.tvFree);
        alreadyJoinedText = findViewById(R.id.tvAlreadyJoined);
        toolbar = findViewById(R.id.toolbar1);

        // Every control that depends on membership or server data starts hidden; updateVisibility
        // and loadPlistDetails reveal what applies.
        myPlansButton.setVisibility(View.GONE);
        buyPlanButton.setVisibility(View.GONE);
        joinTextView.setVisibility(View.GONE);
        alreadyJoinedText.setVisibility(View.GONE);
        freeView.setVisibility(View.GONE);
        floatingButton.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        //----------
        plist = (Plist) getIntent().getSerializableExtra("plist");
        shop = (Shop) getIntent().getSerializableExtra("shop");
        // Both extras are read throughout the activity, so the screen closes at once if either is
        // missing.
        if (plist == null || shop == null) {
            finish();
            return;
        }
        //----------
        logoImage.setImageUrl(plist.logo_url);
        titleText.setText(plist.title);
        descriptionText.setText(plist.description);
        // Posted, so the runnable runs later on the UI thread, after onCreate has returned.
        descriptionText.post(new ShowTitleRunnable(this, 6));
        if (plist.isFree())
            freeView.setVisibility(View.VISIBLE);

        // This first pass uses the intent's plist so the controls show before the server replies.
        // loadPlistDetails calls it again with fresh data.
        updateVisibility();

        // The pager is not built here. It is first created inside this request's success callback.
        loadPlistDetails();
        //----------
        floatingButton.setOnClickListener(new FabClickListener(this, 7));
        buyPlanButton.setOnClickListener(new BuyPlanClickListener(this, 9));
        myPlansButton.setOnClickListener(new EntekhabClickListener(this, 7));
        //----------
    }

    /**
     * Hides the four membership controls, then shows those that fit the payment mode. Pay-per-plan
     * shows the buy button, plus "my plans" only when has_shop_plist_plans is true. Pay-per-shop
     * shows either the already-joined text or the join button.
     */
    public final void updateVisibility() {
        myPlansButton.setVisibility(View.GONE);
        buyPlanButton.setVisibility(View.GONE);
        joinTextView.setVisibility(View.GONE);
        alreadyJoinedText.setVisibility(View.GONE);
        //----------------------------
        if (plist.isPayPerPlan()) {
            buyPlanButton.setVisibility(View.VISIBLE);
            if (plist.has_shop_plist_plans)
                myPlansButton.setVisibility(View.VISIBLE);
            joinTextView.setVisibility(View.GONE);
        }
        //----------------------------
        if (plist.isPayPerShop()) {
            // This block runs after the pay-per-plan block, so if both modes report true, the plan
            // buttons end up hidden.
            buyPlanButton.setVisibility(View.GONE);
            myPlansButton.setVisibility(View.GONE);
            //----------------------------
            if (plist.isShopPaid()) {
                alreadyJoinedText.setVisibility(View.VISIBLE);
                alreadyJoinedText.setText("عضو این لیست هستید");
            } else {
                joinTextView.setVisibility(View.VISIBLE);
                // A zero price gets plain join text. Any other price is formatted with locale
                // grouping, for example 150000 becomes 150,000 in an English locale, followed by
                // the currency string.
                if (plist.per_shop_price == 0)
                    joinTextView.setText("عضویت در این لیست");
                else
                    joinTextView.setText(TextFormatter2.format("عضویت با هزینه ")
                            .append(String.format("%,d", plist.per_shop_price))
                            .append(activity.getString(R.string.tooman))
                            .toString());

                // The listener is attached only in this branch, where the join text is visible.
                joinTextView.setOnClickListener(new JoinClickListener(this, 10));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 100 carries the picked products to add, and code 200
        // only triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (viewPager.getCurrentItem() != 0)
                    viewPager.setCurrentItem(0);
                //-------------------------------------------
                ArrayList<Product> products = (ArrayList<Product>) data.getSerializableExtra("products");
                // Builds a comma list with no spaces. For uids 12, 34 and 56, the list's toString
                // is "[12, 34, 56]", which the replaces below turn into "12,34,56".
                ArrayList<String> uids = new ArrayList<>();
                for (Product p : products)
                    uids.add("" + p.uid);
                String uid = uids.toString().replace("[", "")
                        .replace("]", "")
                        .replace(", ", ",");
                //-------------------------------------------
                LoadingDialog loading = new LoadingDialog(activity);
                loading.setMessage("در حال ثبت");
                loading.show();
                //-------------------------------------------

                ApiRequest request = new AddProductsRequest(activity, 1);
                // The server gets the comma list under product_uids, plus this plist id and shop
                // uid.
                request.addRequestParam("product_uids", uid);
                request.setPlistId(plist.id);
                request.setShopId(shop.uid);
                request.send(new ApiCallback() {
                    @Override
                    public void _RESULT_ERROR(int errorTypeId, String errorMessage) {
                        loading.dismiss();
                        DialogUtils.showError(hostActivity, "خطا", errorMessage);
                    }

                    @Override
                    public void _RESULT_OK(String responseMessage, JSONObject data) {
                        // The reload starts before the result dialog is built, so the pager and
                        // buttons pick up the added products. loadPlistDetails shows its own
                        // loading dialog.
                        loadPlistDetails();
                        loading.dismiss();
                        Analytics.logEvent(activity, "eps_products_added_to_plist");
                        //--------------------------
                        try {
                            data.getInt("success_count");
                            // With failed_count zero, one success dialog is shown. Otherwise, each
                            // detail entry whose has_error is true adds a line made from its
                            // product_name and message. For example, two failing entries give two
                            // lines under the explanation text.
                            int failed = data.getInt("failed_count");
                            // detail is parsed into a list of Gson LinkedTreeMap objects, so each
                            // field is read by key and cast. A missing key or a wrong type throws
                            // and lands in the catch below.
                            ArrayList<LinkedTreeMap> messages = (ArrayList<LinkedTreeMap>) new JsonParser().parse(data.getJSONArray("detail").toString(), Object.class);
                            //-----------
                            if (failed == 0) {
                                DialogUtils.showSuccess(hostActivity, "انجام شد", "همه محصولات انتخاب شده شما با موفقیت به لیست افزوده شد.");
                            } else {
                                String ms = "";
                                for (LinkedTreeMap map : messages) {
                                    String title = (String) map.get("product_name");
                                    String message = (String) map.get("message");
                                    boolean error = (boolean) map.get("has_error");
                                    if (error)
                                        ms += "محصول " + title + " : " + message + "\n";
                                }
                                AlertDialog dialog = new AlertDialog(activity);
                                dialog.title = "نتیجه افزودن محصول به لیست";
                                dialog.message = "برخی از محصولات انتخابی شما به لیست افزوده نشد. در زیر دلیل هر کدام از آنها ذکر شده است.\n\n" + ms;
                                DialogDismissListener dismissListener = new DialogDismissListener(dialog, 9);
                                dialog.buttonText = "تایید";
                                dialog.buttonListener = dismissListener;
                                dialog.show();
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed. No result dialog appears, though the
                            // reload above has already started.
                            e.printStackTrace();
                        }
                    }
                });
            }
            //--------------------------------------
            if (requestCode == 200) {
                // Code 200 needs no payload; fresh details are enough.
                loadPlistDetails();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When the plan page exists and is showing, back moves to the product page instead of
        // leaving the screen.
        if (plist.canAddProduct() && viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
            return;
        }
        super.onBackPressed();
    }

    //---------------------------
    public final void joinPlist() {
        // Free lists are joined straight away through JoinPlistRequest. Priced lists first show a
        // confirmation dialog whose positive button leads to payment.
        if (plist.per_shop_price == 0) {
            ApiRequest request = new JoinPlistRequest(activity, 1);
            request.setShopId(shop.uid);
            request.setPlistId(plist.id);
            request.send(new ApiCallback() {
                @Override
                public void _RESULT_ERROR(int errorTypeId, String errorMessage) {
                    DialogUtils.showError(hostActivity, "خطا", errorMessage);
                }

                @Override
                public void _RESULT_OK(String responseMessage, JSONObject data) {
                    // Reloads so the join button turns into the already-joined state.
                    // canAddProduct below picks which of two success messages is shown.
                    loadPlistDetails();
                    //----------
                    AlertDialog dialog = new AlertDialog(activity);
                    dialog.title = "عضویت موفق";
                    if (plist.canAddProduct())
                        dialog.message = "شما هم اکنون عضو این لیست هستید و می توانید محصولات خود را اضافه نمایید.";
                    else
                        dialog.message = "شما هم اکنون عضو این لیست هستید و همه محصولاتتان به این لیست اضافه شد.";
                    CloseDialogListener closeListener = new CloseDialogListener(dialog, 1);
                    dialog.buttonText = "بستن";
                    dialog.buttonListener = closeListener;
                    dialog.show();
                }
            });
        } else {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.title = TextFormatter2.format("عضویت فروشگاه در ")
                    .append(plist.title)
                    .toString();
            dialog.message = "لطفا قبل از پرداخت حق عضویت، شرایط لیست را به صورت کامل مطالعه نمایید. پس از عضویت، امکان استرداد مبلغ پرداختی وجود ندارد. ";
            // The payment listener gets both this activity and the dialog; the cancel button gets
            // a plain dialog listener.
            PaymentClickListener paymentListener = new PaymentClickListener(this, dialog);
            dialog.positiveText = "پرداخت";
            dialog.positiveListener = paymentListener;
            DialogButtonListener cancelListener = new DialogButtonListener(dialog, 6);
            dialog.negativeText = "انصراف";
            dialog.negativeListener = cancelListener;
            dialog.show();
        }
    }

    public final void loadPlistDetails() {
        // Each call opens its own loading dialog, and it is closed on both success and error.
        LoadingDialog loading = new LoadingDialog(activity);
        loading.setMessage("دریافت اطلاعات");
        loading.show();
        //-------------------------

        ApiRequest request = new PlistDetailsRequest(activity, 1);
        request.setPlistId(plist.id);
        request.setShopId(shop.uid);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String responseMessage, JSONObject data) {
                loading.dismiss();
                //----------------------------
                try {
                    // plist is replaced first because the add button, setupViewPager and
                    // updateVisibility all read the new value. A JSONException leaves the old
                    // plist and the current UI untouched.
                    plist = Plist.parse(data.getJSONObject("plist"));

                    if (plist.canAddProduct())
                        floatingButton.setVisibility(View.VISIBLE);
                    else
                        floatingButton.setVisibility(View.GONE);

                    setupViewPager(PlistActivity.this);

                    updateVisibility();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorTypeId, String errorMessage) {
                // On error the screen keeps its current data; after a first-load failure the pager
                // stays unbuilt.
                loading.dismiss();
            }
        });
    }
    //---------------------------
}
