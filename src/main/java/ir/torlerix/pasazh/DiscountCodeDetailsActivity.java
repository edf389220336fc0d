/*
 * Shows one discount code's details and the factor contents it was used in. onCreate binds the
 * views, keeps the ticket and empty view hidden, takes the code and shop from the intent and wires
 * close, delete and edit to listener objects. It then calls loadDetails and registers
 * DetailsChangeReceiver. loadDetails uses the passed code only for its id: it fetches fresh
 * details, replaces discountCode with the parsed response and fills the texts. The receiver
 * reloads when the code is reported edited, and onDestroy unregisters it.
 */
package ir.torlerix.pasazh;

import DataModels.DiscountCode;
import DataModels.Shop;

import Views.PasazhButton;
import Views.PasazhTextView;

import adapters.FactorContentsAdapter;
import adapters.NewspaperClickListener;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.mreram.ticketview.TicketView;

import dialogs.LoadingDialog;

import listeners.BusinessNationalCardClickListener;
import listeners.NationalCardClickListener;

import api.ApiCallback;
import api.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import requests.DiscountCodeDetailsRequest;

import utils.ThemeHelper;

public class DiscountCodeDetailsActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    //variables
    public Shop shop;
    public DiscountCode discountCode;

    //Views
    public RecyclerView factorRecyclerView;
    public TicketView ticketView;
    public ImageButton closeButton;
    public PasazhTextView titleText, keyText, percentText, expireDateText, statusText, visibilityText, groupText, quantityText, consumedCountText, consumedPriceText,maxText,minFactorPriceText;
    public PasazhButton deleteButton, editButton;
    public NestedScrollView scrollView ;
    public LinearLayout emptyView;
    public DiscountCodeDetailsActivity activity;
    /**
     * The receiver is created with the activity, so the same instance is both registered and
     * unregistered.
     */
    public DetailsChangeReceiver changeReceiver = new DetailsChangeReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_code_details);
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

        closeButton = findViewById(R.id.ibClose);
        titleText = findViewById(R.id.tvTitle);
        keyText = findViewById(R.id.tvKey);
        percentText = findViewById(R.id.tvPercent);
        expireDateText = findViewById(R.id.tvDate);
        statusText = findViewById(R.id.tvStatus);
        visibilityText = findViewById(R.id.tvVisibility);
        groupText = findViewById(R.id.tvGroup);
        quantityText = findViewById(R.id.tvQuantity);
        consumedCountText = findViewById(R.id.tvCountConsumed);
        deleteButton = findViewById(R.id.bfDelete);
        editButton = findViewById(R.id.bfEdit);
        consumedPriceText = findViewById(R.id.tvPriceConsumed);
        factorRecyclerView = findViewById(R.id.rvRecycle);
        emptyView = findViewById(R.id.llEmptyView);
        minFactorPriceText = findViewById(R.id.tvMinFactorPrice);
        maxText = findViewById(R.id.tvMax);
        scrollView = findViewById(R.id.nsv);
        ticketView = findViewById(R.id.ticketView);
        // Both views stay hidden until loadDetails succeeds. INVISIBLE keeps the ticket's layout
        // space, while GONE removes the empty view's.
        emptyView.setVisibility(View.GONE);
        ticketView.setVisibility(View.INVISIBLE);
        factorRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The intent must carry "discount_code", because loadDetails reads its id right away.
        discountCode = (DiscountCode) getIntent().getSerializableExtra("discount_code");

        shop = (Shop) getIntent().getSerializableExtra("shop");

        closeButton.setOnClickListener(new NationalCardClickListener(this, 6));
        deleteButton.setOnClickListener(new BusinessNationalCardClickListener(this, 6));

        editButton.setOnClickListener(new NewspaperClickListener(this, 5));

        loadDetails();
        Analytics.registerReceiver(activity, changeReceiver);
    }

    @Override
    public final void onDestroy() {
        // Any exception from unregistering is swallowed so that super.onDestroy still runs.
        try {
            unregisterReceiver(changeReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    /**
     * A loading dialog is shown and a details request is sent with the current code's id. Both the
     * success and error callbacks dismiss the dialog, so it never stays open after a reply.
     */
    public final void loadDetails() {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("دریافت اطلاعات");
        loadingDialog.show();
        ApiRequest request = new DiscountCodeDetailsRequest(activity, 0);
        request.setId(discountCode.id);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String status, JSONObject response) {
                loadingDialog.dismiss();
                try {
                    // The parsed code replaces the field, so later reloads use the id returned by
                    // the server.
                    discountCode = DiscountCode.parse(response.getJSONObject("discount_code"));
                    // With contents, the adapter gets emptyView as well as the list. With none,
                    // the adapter is cleared and emptyView shown.
                    if (discountCode.factor_contents.size() > 0) {
                        FactorContentsAdapter adapter = new FactorContentsAdapter(activity, discountCode.factor_contents, emptyView);
                        factorRecyclerView.setAdapter(adapter);
                    } else {
                        factorRecyclerView.setAdapter(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    titleText.setText(discountCode.title);
                    keyText.setText("شناسه : " + discountCode.key);
                    percentText.setText("تخفیف : %" + discountCode.percent);
                    // A null or empty expire_at both show the no-expiry text.
                    if (discountCode.expire_at != null && discountCode.expire_at.length() > 0)
                        expireDateText.setText("تاریخ انقضا : " + discountCode.getPersianExpredAt());
                    else
                        expireDateText.setText("بدون تاریخ انقضا");
                    // Status and visibility show the active label only for 1; any other value
                    // shows inactive.
                    statusText.setText(discountCode.status == 1 ? "فعال" : "غیر فعال");
                    visibilityText.setText(discountCode.visibility == 1 ? "فعال" : "غیر فعال");
                    // A null group is shown as applying to all groups.
                    if (discountCode.group != null) {
                        groupText.setText(discountCode.group.name);
                    } else {
                        groupText.setText("همه گروه ها");
                    }
                    quantityText.setText(discountCode.quantity + "");
                    // used_quantity and used_price may be null, and both then display "0".
                    if (discountCode.used_quantity != null) {
                        consumedCountText.setText(discountCode.used_quantity + "");
                    } else {
                        consumedCountText.setText("0");
                    }
                    if (discountCode.used_price != null) {
                        // "%,d" groups digits using the default locale, so 1500000 becomes
                        // "1,500,000" in an English locale before the currency word is appended.
                        consumedPriceText.setText(String.format("%,d", discountCode.used_price) + " تومان");
                    } else {
                        consumedPriceText.setText("0");
                    }
                    // A max or min factor price of 0 or less is shown as not set instead of as an
                    // amount.
                    if(discountCode.max > 0){
                        maxText.setText(String.format("%,d", discountCode.max) + " تومان");
                    }else
                        maxText.setText("تعیین نشده");
                    if(discountCode.min_factor_price > 0){
                        minFactorPriceText.setText(String.format("%,d", discountCode.min_factor_price) + " تومان");
                    }else
                        minFactorPriceText.setText("تعیین نشده");
                    // The scroll position is reset so a reload starts at the top.
                    scrollView.scrollTo(0,0);

                   // The ticket is revealed last, only if no JSONException was thrown. If parsing
                   // fails, the dialog is already dismissed and the ticket keeps its previous
                   // visibility.
                   ticketView.setVisibility(View.VISIBLE);
                } catch (JSONException ignore) {

                }

            }

            // On an error only the dialog closes, and whatever was shown before stays on screen.
            @Override
            public void _RESULT_ERROR(int errorCode, String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    public class DetailsChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action throws inside the try and is ignored.
            try {
                if (intent.getAction().equals("eps_discount_code_edited")) {
                    loadDetails();
                }
            } catch (Exception e) {
            }
        }
    }
}
