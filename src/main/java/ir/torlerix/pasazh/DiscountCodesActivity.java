/*
 * Lists a shop's discount codes. onCreate takes the shop from the intent and wires the create and
 * finish buttons. If the intent's action extra asks for it, it fires the create button at once. It
 * then registers ChangeReceiver and loads the list. loadDiscountCodes clears the list, shows the
 * preloader, requests the shop's codes and installs a fresh DiscountCodeAdapter with click and
 * options handlers. ChangeReceiver reloads on edit or delete broadcasts, and onDestroy unregisters
 * it.
 */
package ir.torlerix.pasazh;

import DataModels.DiscountCode;
import DataModels.Shop;

import Views.PasazhTextView;

import actions.CloseClickListener;

import adapters.DiscountCodeAdapter;
import adapters.SaveClickListener;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.util.ArrayList;

import listeners.DiscountCodeClickHandler;
import listeners.DiscountCodeOptionsHandler;

import api.ApiCallback;
import api.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import requests.DiscountCodesRequest;

import utils.ThemeHelper;

import utils.ToastUtils;

public class DiscountCodesActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    //variables
    public Shop shop;

    //Views

    public PasazhTextView createButtonText;
    public RecyclerView recyclerView;
    public ImageButton finishButton;
    public androidx.appcompat.app.AlertDialog progressDialog;
    public View emptyView, preLoader;
    public DiscountCodesActivity activity;
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy.
     */
    public ChangeReceiver changeReceiver = new ChangeReceiver();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_codes);
        activity = this;

        ThemeHelper.applyConfiguration(activity, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        createButtonText = findViewById(R.id.tvCreateDiscount);
        recyclerView = findViewById(R.id.recyclerView);
        preLoader = findViewById(R.id.preLoader);
        emptyView = findViewById(R.id.llEmptyView);
        finishButton = findViewById(R.id.ibFinish);
        // The preloader stays hidden until a load starts.
        preLoader.setVisibility(View.GONE);
        shop = (Shop) getIntent().getSerializableExtra("shop");
        createButtonText.setOnClickListener(new SaveClickListener(this, 10));
        // An "action" extra of "open_create_discount_code" runs the create button's listener as if
        // it were tapped. This happens before the shop null check below.
        if (getIntent().hasExtra("action")) {
            if (getIntent().getStringExtra("action").equals("open_create_discount_code")) {
                createButtonText.performClick();
            }
        }
        // finish does not return, so the rest of onCreate still runs, including the receiver
        // registration and loadDiscountCodes.
        if (shop == null) {
            ToastUtils.show(activity, "فروشگاه یافت نشد");
            finish();
        }

        finishButton.setOnClickListener(new CloseClickListener(this, 5));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Analytics.registerReceiver(activity, changeReceiver);
        loadDiscountCodes();
    }

    public class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Edit and delete broadcasts both trigger the same full reload.
            if (intent.getAction().equals("eps_discount_code_edited")) {
               loadDiscountCodes();
            }
            if (intent.getAction().equals("eps_discount_code_deleted")) {
            loadDiscountCodes();
            }
        }
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    public final void loadDiscountCodes() {
        // without a shop the activity is already finishing
        if (shop == null) {
            return;
        }
        // The old adapter is removed and the empty view hidden, so no stale rows or empty message
        // show while the request runs.
        preLoader.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setAdapter(null);
        ApiRequest request = new DiscountCodesRequest(activity, 0);
        request.setShopUid(shop.uid);
        request.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String status, JSONObject response) {
                        preLoader.setVisibility(View.GONE);
                        // If parsing throws, the preloader is already hidden, the list has no
                        // adapter and the empty view stays hidden.
                        try {
                            ArrayList<DiscountCode> codes = DiscountCode.parse(response.getJSONArray("discount_codes"));

                            // The empty view appears only when the server returns zero codes.
                            if(codes.size() >0 )
                                emptyView.setVisibility(View.GONE);
                            else
                                emptyView.setVisibility(View.VISIBLE);
                            DiscountCodeAdapter adapter = new DiscountCodeAdapter(activity, codes);

                            // Both handlers are set before the adapter is attached to the list.
                            adapter.clickListener = new DiscountCodeClickHandler(activity);
                            adapter.optionsListener = new DiscountCodeOptionsHandler(activity, 2);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException ignore) {

                        }
                    }

                    // On an error only the preloader is hidden, so the list stays cleared from the
                    // start of the load.
                    @Override
                    public void _RESULT_ERROR(int errorCode, String msg) {
                        preLoader.setVisibility(View.GONE);
                    }
                });
    }

}
