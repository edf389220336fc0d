/*
 * Lets a seller enter identity and payout details for a shop and, when the stored
 * create-shop-need-pay flag is on, pay the shop's trust value. onCreate reads the Shop and an
 * optional UserInformation from the intent. It calls updateVisibility to show the seller-info form
 * or the payment section, or to finish(), then pre-fills the personal or business form from saved
 * data. Saved card images load through Picasso into callback targets. Picked photos that come back
 * to onActivityResult go through CropImageActivity, and each cropped bitmap, read from
 * CropResultHolder, is stored with its own changed flag. populateGateways fills a layout with up
 * to three non-wallet gateway rows from the gateways field and records the default one.
 */
package ir.torlerix.pasazh;

import DataModels.Gateway;
import DataModels.Shop;
import DataModels.UserInformation;

import Views.PasazhEditText;
import Views.PasazhImageView;
import Views.PasazhTextView;
import Views.ToggleSwitch.ToggleSwitch;

import DataModels.RetryClickListener;

import listeners.CompanyShabaHelpListener;
import listeners.FinishClickListener;
import listeners.NewspaperClickListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.squareup.picasso.Picasso;

import listeners.BusinessNationalCardClickListener;
import d.EnterClickListener;
import callbacks.GroupSelectionCallback;
import listeners.NationalCardClickListener;

import java.util.ArrayList;

import callbacks.BusinessNationalCardCallback;
import callbacks.CreateShopPayCallback;
import callbacks.GatewayCheckedListener;
import callbacks.NewspaperImageCallback;
import callbacks.PersonalNationalCardCallback;

import helpers.CropResultHolder;
import utils.ThemeHelper;

import dialogs.LoadingDialog;

import helpers.PreferenceStore;

import payment.PayDialog;

import base.BaseActivity;

public class FinancialInfoActivity extends BaseActivity {
    public Shop shop;
    public UserInformation userInformation;
    public LinearLayout userInfoLayout, createShopLayout;
    public FinancialInfoActivity activity;
    public FinancialInfoActivity self;
    public ColorDrawable colorDrawable;
    public InsetDrawable insetDrawable;
    public ToggleSwitch sellerTypeSwitch;
    public LinearLayout personalLayout, businessLayout;
    public ImageView sellerInfoIcon, payInfoIcon;
    public View sellerInfoView, payInfoView;
    public LoadingDialog loadingDialog;
    public PasazhTextView saveView;
    public PasazhImageView nationalCardImage, newspaperImage, businessNationalCardImage;
    public PasazhEditText nameEdit, nationalCodeEdit, mobileEdit, ibanEdit;
    public PasazhEditText companyNameEdit, companyCodeEdit, companyMobileEdit, companyIbanEdit, economicCodeEdit;
    public Bitmap newspaperBitmap, nationalCardBitmap, businessCardBitmap;
    /**
     * Picasso holds only a weak reference to a Target, so these fields keep the callbacks alive
     * until the saved images arrive.
     */
    private PersonalNationalCardCallback nationalCardTarget, businessCardTarget, newspaperTarget;
    public int gatewayCount;
    /**
     * populateGateways iterates this list, so it must be assigned before that call.
     */
    public ArrayList<Gateway> gateways;
    public Gateway defaultGateway;
    public androidx.appcompat.app.AlertDialog dialog;
    public ImageButton finishButton;
    /**
     * Chooses which image a crop result with request code 144 updates: 1 is the personal national
     * card and 0 the business one. It starts at 1, the same value onCreate gives the toggle for
     * personal sellers.
     */
    public int sellerType = 1;
    /**
     * The changed flags are set only in onActivityResult, when a new cropped bitmap replaces the
     * matching image.
     */
    public boolean newspaperChanged = false;
    public boolean nationalCardChanged = false;
    public boolean businessCardChanged = false;
    public LinearLayout headerHolder;
    public LinearLayout gatewaysLayout;
    public PasazhTextView payDescriptionView;
    public PasazhTextView payView;
    public PasazhTextView shabaHelpView;
    public PasazhTextView companyShabaHelpView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so it comes ahead of any layout
        // inflation.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_info);
        activity = this;
        self = this;
        ThemeHelper.applyLocale(FinancialInfoActivity.this, getResources().getConfiguration());
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Light themes on newer devices
        // get dark status-bar icons, and older devices get a dark status-bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkTheme(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        userInfoLayout = findViewById(R.id.llUserInformation);
        createShopLayout = findViewById(R.id.llPayCreateShop);
        colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        insetDrawable = new InsetDrawable(colorDrawable, 24);
        sellerTypeSwitch = findViewById(R.id.tsSellerType);
        personalLayout = findViewById(R.id.llPersonal);
        businessLayout = findViewById(R.id.llBusiness);
        sellerInfoIcon = findViewById(R.id.ivSellerInfo);
        payInfoIcon = findViewById(R.id.ivPayInfo);
        sellerInfoView = findViewById(R.id.vSellerInfo);
        payInfoView = findViewById(R.id.vPayInfo);
        {
            // The dialog is non-cancelable, so the user cannot dismiss it while it is showing.
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage("در حال ارسال");
            loadingDialog.setCancelable(false);
        }
        saveView = findViewById(R.id.tvSave);
        nationalCardImage = findViewById(R.id.onivNationalCard);
        nameEdit = findViewById(R.id.etName);
        nationalCodeEdit = findViewById(R.id.etNationalCode);
        mobileEdit = findViewById(R.id.etMobile);
        ibanEdit = findViewById(R.id.etIBAN);
        newspaperImage = findViewById(R.id.onivOfficialNewsPaper);
        businessNationalCardImage = findViewById(R.id.onivBusinessNationalCard);
        companyNameEdit = findViewById(R.id.etCompanyName);
        companyCodeEdit = findViewById(R.id.etCompanyCode);
        companyMobileEdit = findViewById(R.id.etCompanyMobile);
        companyIbanEdit = findViewById(R.id.etCompanyIban);
        economicCodeEdit = findViewById(R.id.etCompanyEconomicCode);
        finishButton = findViewById(R.id.ibFinish);
        shabaHelpView = findViewById(R.id.tvShabaHelp);
        companyShabaHelpView = findViewById(R.id.tvCompanyShabaHelp);
        headerHolder = findViewById(R.id.llHeaderHolder);
        gatewaysLayout = findViewById(R.id.llPayPageGateways);
        payDescriptionView = findViewById(R.id.tvCreateShopPayPageDescription);
        payView = findViewById(R.id.tvPay);
        // updateVisibility dereferences shop and shop.user without checks, so the "shop" extra is
        // required. The "user_information" extra may be absent.
        shop = (Shop) getIntent().getSerializableExtra("shop");
        userInformation = (UserInformation) getIntent().getSerializableExtra("user_information");
        // Both sections start hidden, and updateVisibility then reveals at most one of them.
        userInfoLayout.setVisibility(View.GONE);
        createShopLayout.setVisibility(View.GONE);
        updateVisibility();
        // Without the pay flag the payment section stays hidden. With it, unless updateVisibility
        // has finished the screen, a PayDialog opens straight away and its result goes to
        // CreateShopPayCallback.
        if (!PreferenceStore.get(activity).getBoolean("create-shop-need-pay")) {
            createShopLayout.setVisibility(View.GONE);
        } else if (!isFinishing()) {
            PayDialog payDialog = new PayDialog(activity, 3);
            payDialog.show();
            payDialog.setCallback(new CreateShopPayCallback(FinancialInfoActivity.this));
        }
        shabaHelpView.setOnClickListener(new FinishClickListener(FinancialInfoActivity.this, 7));
        companyShabaHelpView.setOnClickListener(new CompanyShabaHelpListener(FinancialInfoActivity.this, 8));
        sellerTypeSwitch.setOnToggleSwitchChangeListener(new GroupSelectionCallback(FinancialInfoActivity.this, 7));
        // With no saved information the toggle goes to position 1 and every field stays empty.
        if (userInformation == null) {
            sellerTypeSwitch.setCheckedTogglePosition(1);
        } else {
            // The personal and business checks are independent. If both were true, the business
            // branch runs last, the toggle ends at 0, and both forms are filled.
            if (userInformation.isPersonal()) {
                sellerTypeSwitch.setCheckedTogglePosition(1);
                Picasso.get()
                        .load(userInformation.getNationalCartImageUrl())
                        .placeholder(R.drawable.ic_preload)
                        .into(nationalCardTarget = new PersonalNationalCardCallback(FinancialInfoActivity.this));
                nameEdit.setText(userInformation.getName());
                nationalCodeEdit.setText(userInformation.getNationalCode());
                mobileEdit.setText(userInformation.getMobile());
                ibanEdit.setText(userInformation.getIsbn());
            }
            if (userInformation.isBusiness()) {
                sellerTypeSwitch.setCheckedTogglePosition(0);
                // The business form reuses the same national-card URL, mobile and Isbn values as
                // the personal form.
                Picasso.get()
                        .load(userInformation.getNationalCartImageUrl())
                        .placeholder(R.drawable.ic_preload)
                        .into(businessCardTarget = new BusinessNationalCardCallback(FinancialInfoActivity.this));

                Picasso.get()
                        .load(userInformation.getNewspaperImageUrl())
                        .placeholder(R.drawable.ic_preload)
                        .into(newspaperTarget = new NewspaperImageCallback(FinancialInfoActivity.this));
                companyNameEdit.setText(userInformation.getCompanyName());
                companyCodeEdit.setText(userInformation.getRegisterCode());
                companyMobileEdit.setText(userInformation.getMobile());
                companyIbanEdit.setText(userInformation.getIsbn());
                economicCodeEdit.setText(userInformation.getBusinessCode());
            }
        }
        finishButton.setOnClickListener(new EnterClickListener(FinancialInfoActivity.this, 8));
        nationalCardImage.setOnClickListener(new NationalCardClickListener(FinancialInfoActivity.this, 8));
        businessNationalCardImage.setOnClickListener(new BusinessNationalCardClickListener(FinancialInfoActivity.this, 8));
        newspaperImage.setOnClickListener(new NewspaperClickListener(FinancialInfoActivity.this, 7));
        saveView.setOnClickListener(new RetryClickListener(this, 13));
    }

    /**
     * Chooses the visible step from the pay flag and the shop state. With no approved and no
     * pending user information, the seller-info form shows whatever the flag says. With
     * information present, the flag on and the trust value unpaid, the payment section shows.
     * Every other case finishes the activity, for example pending information with the flag off.
     * Steps already completed get a blue icon.
     */
    public final void updateVisibility() {
        boolean is_pay = PreferenceStore.get(activity).getBoolean("create-shop-need-pay");
        // Without the pay flag the step header is hidden.
        if (!is_pay) {
            headerHolder.setVisibility(View.GONE);
        }
        if (shop.is_trust_value_paid) {
            payInfoIcon.setBackgroundResource(R.drawable.circle_blue);
        }
        if (shop.user.user_information_approved != null || shop.user.user_information_pending != null) {
            sellerInfoIcon.setBackgroundResource(R.drawable.circle_blue);
        }
        if (shop.user.user_information_approved == null && shop.user.user_information_pending == null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            createShopLayout.setVisibility(View.GONE);
            sellerInfoView.setVisibility(View.VISIBLE);
            payInfoView.setVisibility(View.GONE);
        } else if (is_pay && !shop.is_trust_value_paid) {
            createShopLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            payInfoView.setVisibility(View.VISIBLE);
            sellerInfoView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Runs a pick-then-crop round trip. A pick with code 156 sends its first photo to crop mode 6,
     * and that crop returns as 157. A pick with code 140 goes to crop mode 5 and returns as 144.
     * Results other than RESULT_OK are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 156) {
                // Expects non-null data carrying a non-empty PHOTOS list. Only the first path is
                // cropped.
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("path", photos.get(0));
                intent.putExtra("cropMode", 6);
                startActivityForResult(intent, 157);
            }
            if (requestCode == 140) {
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("path", photos.get(0));
                intent.putExtra("cropMode", 5);
                startActivityForResult(intent, 144);
            }
            if (requestCode == 144) {
                // The cropped bitmap is read from the static CropResultHolder, not from the
                // returned intent.
                if (sellerType == 1) {
                    nationalCardImage.setImageBitmap(CropResultHolder.croppedBitmap);
                    nationalCardChanged = true;
                    nationalCardBitmap = CropResultHolder.croppedBitmap;
                }
                if (sellerType == 0) {
                    businessNationalCardImage.setImageBitmap(CropResultHolder.croppedBitmap);
                    businessCardChanged = true;
                    businessCardBitmap = CropResultHolder.croppedBitmap;
                }
            }
            // The newspaper image is updated only while sellerType is 0.
            if (requestCode == 157) {
                if (sellerType == 0) {
                    newspaperImage.setImageBitmap(CropResultHolder.croppedBitmap);
                    newspaperChanged = true;
                    newspaperBitmap = CropResultHolder.croppedBitmap;
                }
            }
        }
    }

    public static final int NO_FLAG = 0;

    /**
     * Clears the layout and adds a row for each non-wallet gateway until three have been added.
     * For the list [wallet, A, B, C, D], the wallet is skipped without counting, A, B and C are
     * added, and D is dropped. Each row's radio button reports to a GatewayCheckedListener. When
     * several shown gateways have is_default == 1, each is checked, and defaultGateway ends up as
     * the last of them.
     */
    public static void populateGateways(FinancialInfoActivity activity, LinearLayout layout) {
        layout.removeAllViews();
        int i = 0;
        for (Gateway gateway : activity.gateways) {
            if (!gateway.isWallet()) {
                if (i <= 2) {
                    View view = gateway.getPayShopTrustValueView(activity.activity);
                    RadioButton rb = view.findViewById(R.id.rb);
                    rb.setOnCheckedChangeListener(new GatewayCheckedListener(activity, gateway));
                    layout.addView(view);
                    if (gateway.is_default == 1) {
                        gateway.check();
                        activity.defaultGateway = gateway;
                    }
                    i++;
                }
            }
        }
    }
}
