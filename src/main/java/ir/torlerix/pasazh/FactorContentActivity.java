/*
 * Shows one order line (a factor content) either to the shop that sold it or to the buyer, with
 * `accessMode` choosing which. `onCreate` applies the theme, reads the uid and mode from the
 * intent, and looks up every view into a public field. It then sets the mode-dependent parts of
 * the layout and, in shop mode, shows a tooltip once. Last, it shows a loading dialog and sends a
 * request whose response listener is built with this activity and that dialog. The static
 * `bindFactorContent` and `bindClickListeners` take the activity and work only through its public
 * fields, so `factorContent` and the view fields must be set before they run.
 */
package ir.torlerix.pasazh;

import DataModels.FactorContent;
import DataModels.FinishClickListener;

import Views.CircleColorView;
import Views.PasazhButton;
import Views.PasazhEditText;
import Views.PasazhTextView;
import Views.RoundImageView;

import a.ButtonClickListener;
import a.ErsalRowClickListener;
import a.EstelamRowClickListener;
import a.FactorMode;
import a.GlobalNotificationClickListener;
import a.NewspaperClickListener;
import a.OnClickAddListener;
import a.OnClickHelpListener;
import a.RetryClickListener;
import a.SaveClickListener;
import a.TextFormatter;
import a.TextFormatter2;
import a.TitleFormatter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import d.BusinessNationalCardClickListener;
import d.EnterClickListener;
import d.NationalCardClickListener;

import e.DeliveryConfirmClickListener;

import lk.FactorContentResponseListener;
import lk.HelpTooltipListener;
import lk.RemainingTimeTimer;

import helper.PrefsHelper;
import utils.ThemeHelper;

import dialogs.LoadingDialog;

import helpers.PreferenceStore;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import base.BaseActivity;

import y0.FactorContentRequest;

/**
 * Every view and all screen state are public fields so that the static bind methods and the
 * listener objects, which are all built with the activity, can read and change them directly.
 */
public class FactorContentActivity extends BaseActivity {

    /**
     * Set to `this` in `onCreate` together with `activityInstance`. It is the Context passed to
     * the theme helper, the preference helpers, the loading dialog and the request.
     */
    public FactorContentActivity activityContext;
    public FactorContentActivity activityInstance;

    /**
     * Read from the "factor_content_uid" intent extra. It falls back to -1 when the extra is
     * absent and is sent as the request uid unchanged.
     */
    public int factorContentUid;
    public static final int defaultIndex = 0;

    public RoundImageView productImage;
    public PasazhTextView productNameText;
    public PasazhTextView codeText;
    public PasazhTextView statusText;
    public PasazhTextView dateText;
    public PasazhTextView trackingText;
    public PasazhTextView buyerCommentText;
    public PasazhTextView quantityText;
    public PasazhTextView quantityLabelText;
    public PasazhTextView priceText;
    public PasazhTextView descriptionText;
    public PasazhTextView technicalInfoText;
    public PasazhEditText codePeygiriEdit;
    public PasazhTextView sendText;
    public PasazhTextView discountCodeText;


    public View codeRahgiriHolder;
    public PasazhTextView buyerAddressText;
    public PasazhTextView buyerNameText;
    public PasazhTextView buyerMobileText;
    public View descriptionHolder;
    public View technicalInfoHolder;


    public PasazhTextView totalPriceWithoutDiscountText;
    public PasazhTextView postPriceText;
    public PasazhTextView totalDiscountText;
    public PasazhTextView discountHintText;


    public RelativeLayout discountCodeLayout;
    public LinearLayout codeRahgiriLayout;


    public PasazhButton chatSellerButton;
    public PasazhButton chatBuyerButton;
    public ImageButton copyInfoButton;

    public LinearLayout shopMobileLayout;
    public LinearLayout quantityLayout;

    public PasazhButton haveButton;
    public PasazhButton doNotHaveButton;


    public PasazhTextView shopNameText;
    public PasazhTextView shopMobileText;
    public PasazhTextView shopAddressText;
    public PasazhTextView totalPaymentTitleText;
    public RelativeLayout wageHolderLayout;
    public PasazhTextView wageText;

    public RelativeLayout specificationLayout;
    public RelativeLayout customSpecificationLayout;
    public CircleColorView specificationColorView;
    public PasazhTextView specificationTextView;
    public PasazhTextView customSpecificationTextView;

    public CardView sellerInfoCard;

    public RelativeLayout holderLayout;

    public FrameLayout deliveryConfirmationHolder;
    public PasazhButton deliveryConfirmButton;
    public RelativeLayout giftProductLayout;
    public PasazhTextView giftValueText;

    public PasazhTextView reasonNonApprovalText;
    public CardView reasonNonApprovalCard;
    public CardView sendCourierCard;
    public CardView sendWithoutTrackingCard;
    public LinearLayout sendOptionsLayout;
    public LinearLayout changeCodeLayout;

    public RelativeLayout timerLayout;
    public PasazhTextView timerText;
    public PasazhTextView timerHoursText;
    public PasazhTextView timerMinutesText;
    public PasazhTextView timerSecondsText;
    public ImageButton copyCodeButton;
    public PasazhTextView timeEndedText;
    public LinearLayout timerHolderLayout;

    /**
     * Comes from the "mode" serializable extra and is null when that extra is missing. A null mode
     * fails the shop test in `onCreate`, so the buyer layout is used. It also fails the user test,
     * so the request gets user type 0, the same value as shop mode.
     */
    public FactorMode.Type accessMode;
    /**
     * Dereferenced throughout `bindFactorContent` with no null check, so it must be assigned
     * before that method is called.
     */
    public FactorContent factorContent;

    /**
     * Holds the tooltip returned by `TapTargetView.showFor`. It stays null when the hint was
     * already shown or when building or showing it threw.
     */
    public TapTargetView helpTooltip;
    public ImageButton finishButton;

    /**
     * The theme is applied before `super.onCreate` and `setContentView`, so whatever it changes on
     * the activity is in place before the layout is inflated.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(FactorContentActivity.this);
        super.onCreate(savedInstanceState);
        activityContext = this;
        activityInstance = this;


        ThemeHelper.applyConfiguration(FactorContentActivity.this, getResources().getConfiguration());
        // `SYSTEM_UI_FLAG_LIGHT_STATUS_BAR` exists only from API 23, where light mode gets dark
        // status bar icons and dark mode gets a background-coloured bar. Older devices always get
        // the primary dark colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ThemeHelper.isDarkMode(activityContext))
                ThemeHelper.setStatusBarColor(activityContext, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else
            ThemeHelper.setStatusBarColor(activityContext, getWindow(), R.color.colorPrimaryDark);

        // Must come before the `findViewById` calls below, which find nothing until the layout is
        // inflated.
        setContentView(R.layout.activity_factor_content);

        factorContentUid = getIntent().getIntExtra("factor_content_uid", -1);
        accessMode = (FactorMode.Type) getIntent().getSerializableExtra("mode");

        productImage = findViewById(R.id.image);
        productNameText = findViewById(R.id.product_name);
        codeText = findViewById(R.id.codePeygiri);
        statusText = findViewById(R.id.status);
        dateText = findViewById(R.id.tarikh);
        trackingText = findViewById(R.id.rahgiri);
        buyerCommentText = findViewById(R.id.tozihat_kharidar);
        quantityText = findViewById(R.id.tedad);
        quantityLabelText = findViewById(R.id.tv_tedad);
        priceText = findViewById(R.id.price);
        descriptionText = findViewById(R.id.description);
        technicalInfoText = findViewById(R.id.technical_info);
        codePeygiriEdit = findViewById(R.id.et_code_peygiri);
        sendText = findViewById(R.id.tv_ersal);
        codeRahgiriHolder = findViewById(R.id.rlCodeRahgiri);


        buyerAddressText = findViewById(R.id.address_kharidar);
        buyerNameText = findViewById(R.id.name_kharidar);
        buyerMobileText = findViewById(R.id.mobile_kharidar);
        descriptionHolder = findViewById(R.id.description_holder);
        technicalInfoHolder = findViewById(R.id.technical_info_holder);

        totalPriceWithoutDiscountText = findViewById(R.id.tv_total_price_without_discount);
        postPriceText = findViewById(R.id.post_price);
        totalDiscountText = findViewById(R.id.tv_total_discount);
        discountCodeText = findViewById(R.id.tvDiscountCode);
        discountCodeLayout = findViewById(R.id.rlDiscountCode);
        codeRahgiriLayout = findViewById(R.id.llCodeRahgiriHolder);

        chatSellerButton = findViewById(R.id.bfChatSeller);
        chatBuyerButton = findViewById(R.id.bfChatBuyer);
        copyInfoButton = findViewById(R.id.ibCopyInfo);


        quantityLayout = findViewById(R.id.llQuantity);
        haveButton = findViewById(R.id.bfHave);
        doNotHaveButton = findViewById(R.id.bfDoNotHave);
        specificationLayout = findViewById(R.id.rlSpecification);
        customSpecificationLayout = findViewById(R.id.rlCustomSpecification);
        specificationColorView = findViewById(R.id.ccvSpecificationColorValue);
        specificationTextView = findViewById(R.id.tvSpecificationTextValue);
        customSpecificationTextView = findViewById(R.id.tvCustomSpecificationTextValue);
        finishButton = findViewById(R.id.ibFinish);
        deliveryConfirmationHolder = findViewById(R.id.flDeliveryConfirmation);
        deliveryConfirmButton = findViewById(R.id.bfDeliveryConfirmation);
        giftProductLayout = findViewById(R.id.rlGiftProduct);
        giftValueText = findViewById(R.id.tvGiftvalue);
        reasonNonApprovalText = findViewById(R.id.tvReasonNonApproval);
        reasonNonApprovalCard = findViewById(R.id.cvReasonNonApproval);
        sendCourierCard = findViewById(R.id.cvSendCourier);
        sendWithoutTrackingCard = findViewById(R.id.cvSendWithoutTrackingCode);
        timerLayout = findViewById(R.id.rlTimer);
        timerText = findViewById(R.id.tvTimer);
        timerHoursText = findViewById(R.id.tvTimerHr);
        timerMinutesText = findViewById(R.id.tvTimerMin);
        timerSecondsText = findViewById(R.id.tvTimerSec);
        sendOptionsLayout = findViewById(R.id.llSendOptions);
        changeCodeLayout = findViewById(R.id.llChangeCode);
        copyCodeButton = findViewById(R.id.ibCopyCode);
        timeEndedText = findViewById(R.id.tvTimeEnded);
        timerHolderLayout = findViewById(R.id.llTimerHolder);
        sellerInfoCard = findViewById(R.id.cvSellerInfo);
        holderLayout = findViewById(R.id.rlHolder);
        shopNameText = findViewById(R.id.tvShopName);
        shopMobileLayout = findViewById(R.id.llShopMobile);
        shopMobileText = findViewById(R.id.tvShopMobile);
        shopAddressText = findViewById(R.id.tvShopAddress);
        wageText = findViewById(R.id.tvWage);
        totalPaymentTitleText = findViewById(R.id.tvTitleTotalPayment);
        wageHolderLayout = findViewById(R.id.rlWageHolder);
        discountHintText = findViewById(R.id.tvHintDiscountCode);


        // The main holder stays hidden while data loads and is made visible only in
        // `bindFactorContent`. The delivery confirmation holder is hidden here and shown again
        // only for a buyer whose status allows it.
        holderLayout.setVisibility(View.GONE);
        deliveryConfirmationHolder.setVisibility(View.GONE);

        // Shop mode hides the seller card, offers chat with the buyer instead of the seller, and
        // retitles the total as the settlement amount.
        if (accessMode == FactorMode.Type.shop) {
            sellerInfoCard.setVisibility(View.GONE);
            chatBuyerButton.setVisibility(View.VISIBLE);
            chatSellerButton.setVisibility(View.GONE);
            totalPaymentTitleText.setText("مبلغ تسویه :");
            // the copy-info hint is shown only once
            if (PrefsHelper.getString(activityContext, "CopyBuyerDetailH1") == null) {

                // The key is saved before the tooltip is attempted. On the first visit `getString`
                // returns null, the key is stored and the tooltip is tried; every later visit
                // finds the key and skips it, even if the first attempt failed.
                PrefsHelper.save(activityContext, "CopyBuyerDetailH1", "CopyBuyerDetailH1");
                String helpText = getString(R.string.HelpLineCopy);
                HelpTooltipListener tooltipListener = new HelpTooltipListener(this);
                TapTargetView tooltip = null;
                // Any exception from configuring or showing the tooltip is swallowed, leaving
                // `tooltip` null. The screen then simply opens without the hint.
                try {

                    TapTarget tooltipConfig = TapTarget.forView(copyInfoButton, helpText);
                    tooltipConfig.outerCircleColor(R.color.color_status_blue);
                    tooltipConfig.outerCircleAlpha(0.96F);
                    tooltipConfig.targetCircleColor(R.color.color_text_white);
                    tooltipConfig.titleTextSize(20);
                    tooltipConfig.descriptionTextSize(16);
                    tooltipConfig.titleTextColor(R.color.color_text_white);
                    tooltipConfig.descriptionTextColor(R.color.color_text_white);
                    tooltipConfig.dimColor(R.color.color_text_black);
                    tooltipConfig.drawShadow(true);
                    tooltipConfig.cancelable(true);
                    tooltipConfig.tintTarget(true);
                    tooltipConfig.transparentTarget(false);

                    Typeface yekanTypeface = ResourcesCompat.getFont(activityContext, R.font.iran_yekan_regular);
                    // A missing font throws here, which the catch below swallows. No tooltip
                    // appears in that case, yet the key is already saved, so it is never retried.
                    if (yekanTypeface == null) {
                        throw new IllegalArgumentException("Cannot use a null typeface");
                    }
                    tooltipConfig.titleTypeface(yekanTypeface);
                    tooltipConfig.descriptionTypeface(yekanTypeface);
                    tooltipConfig.targetRadius(60);
                    // The tooltip targets the copy-info button, and its events go to a listener
                    // built with this activity.
                    tooltip = TapTargetView.showFor(activityContext, tooltipConfig, tooltipListener);

                } catch (Exception e) {

                }
                // Stored even when null, so `helpTooltip` always reflects whether a tooltip was
                // actually shown.
                helpTooltip = tooltip;
            }

        } else {

            // Used by buyer mode and by a missing mode: the seller card and seller chat are shown,
            // and the wage row is hidden for good, because only the shop branch of
            // `bindFactorContent` shows it.
            sellerInfoCard.setVisibility(View.VISIBLE);
            chatSellerButton.setVisibility(View.VISIBLE);
            chatBuyerButton.setVisibility(View.GONE);
            wageHolderLayout.setVisibility(View.GONE);
            totalPaymentTitleText.setText(R.string.string_dialog_sale_history_pric);

        }


        finishButton.setOnClickListener(new FinishClickListener(this, 6));

        // The dialog is shown before the request is sent and is handed to the response listener
        // together with the activity.
        LoadingDialog loadingDialog = new LoadingDialog(activityContext);
        loadingDialog.setMessage("درحال دریافت اطلاعات...");
        loadingDialog.show();
        FactorContentRequest content = new FactorContentRequest(activityContext, 0);
        content.setUid(factorContentUid);
        // User mode sends user type 1. Shop mode and a null mode both send 0.
        if (accessMode == FactorMode.Type.user) {
            content.setUserType(1);
        } else {
            content.setUserType(0);
        }

        content.send(new FactorContentResponseListener(this, loadingDialog));
    }

    //فراخواني کليک رويداد مربوط به بستن صفحه
    public void onClickClose(View view) {
        finish();
    }

    /**
     * The local `accessMode` is a fixed shop constant, so every `activity.accessMode ==
     * accessMode` test below means "the screen is in shop mode". The steps run in order and later
     * ones override earlier visibility settings, so moving a block can change what is shown.
     */
    public static void bindFactorContent(FactorContentActivity activity) {

        FactorMode.Type accessMode = FactorMode.Type.shop;

        // Reveals the holder that `onCreate` hid while loading.
        activity.holderLayout.setVisibility(View.VISIBLE);

        // This decides seller-chat visibility from the shop's chat flag in every mode. In shop
        // mode it can re-show the button that `onCreate` hid.
        if (activity.factorContent.product.shop.isChatEnable())
            activity.chatSellerButton.setVisibility(View.VISIBLE);
        else
            activity.chatSellerButton.setVisibility(View.GONE);

        // The image comes from the thumbnail of the saved product's first image. A click on it
        // goes to a listener built with the activity.
        activity.productImage.setImageUrl(activity.factorContent.getSavedProduct().product_image_first.getThumbImageAddress());
        activity.productImage.setOnClickListener(new d.EnterClickListener(activity, 7));
        activity.productNameText.setText(activity.factorContent.getSavedProduct().name);
        // The builder starts from an empty string and appends the uid, turning the int into text;
        // for example, uid 1042 becomes "1042".
        activity.codeText.setText(TextFormatter2.newBuilder("").append(activity.factorContent.uid).toString());
        activity.dateText.setText(activity.factorContent.getCreateAtTime());

        // Shop mode shows the status's seller title, and any other mode shows its buyer title.
        if (activity.accessMode == accessMode)
            activity.statusText.setText(activity.factorContent.factor_content_status.seller_title);
        else
            activity.statusText.setText(activity.factorContent.factor_content_status.buyer_title);

        // The same count-plus-unit text is written to both quantity views; for example, an
        // `order_count` of 3 becomes "3 عدد".
        TextFormatter.appendAndSet(new StringBuilder(), activity.factorContent.order_count, " عدد", activity.quantityText);
        TextFormatter.appendAndSet(new StringBuilder(), activity.factorContent.order_count, " عدد", activity.quantityLabelText);

        activity.buyerNameText.setText(activity.factorContent.factor.user_name);


        // The gift row appears only for a non-null, non-empty gift value and is hidden otherwise.
        String giftValue = activity.factorContent.getSavedProduct().gift;
        if (giftValue != null && giftValue.length() > 0) {

            activity.giftProductLayout.setVisibility(View.VISIBLE);
            activity.giftValueText.setText(giftValue);
        } else
            activity.giftProductLayout.setVisibility(View.GONE);

        // The row needs both a saved discount code and a positive `discount_code_price`. The
        // amount shown, however, comes from `getDiscountCodeDiscountPrice()`. `%,d` groups digits
        // with the default locale's separator, so 25000 prints as "25,000" followed by the
        // currency string.
        if (activity.factorContent.saved_discount_code != null && activity.factorContent.discount_code_price > 0) {
            activity.discountCodeLayout.setVisibility(View.VISIBLE);
            activity.discountCodeText.setText(String.format("%,d", activity.factorContent.getDiscountCodeDiscountPrice()) +
                    activity.activityContext.getString(R.string.tooman));

            // Only a code whose `isPasazhScope()` returns true shows the hint, and its text is
            // read from the preference store key "pasazh-discount-code-hint".
            if (activity.factorContent.saved_discount_code.isPasazhScope()) {
                activity.discountHintText.setVisibility(View.VISIBLE);
                String hintText = PreferenceStore.getInstance(activity.activityContext).getString("pasazh-discount-code-hint");
                activity.discountHintText.setText(hintText);
            } else {
                activity.discountHintText.setVisibility(View.GONE);
            }

        } else
            activity.discountCodeLayout.setVisibility(View.GONE);

        // The shop fields are filled only when the saved product has a shop. Otherwise they are
        // left untouched.
        if (activity.factorContent.getSavedProduct().shop != null) {

            activity.shopNameText.setText(activity.factorContent.getSavedProduct().shop.name);
            // An empty mobile string hides the whole mobile row instead of showing a blank value.
            if (activity.factorContent.getSavedProduct().shop.getMobile().equals(""))
                activity.shopMobileLayout.setVisibility(View.GONE);
            else {

                activity.shopMobileLayout.setVisibility(View.VISIBLE);
                activity.shopMobileText.setText(activity.factorContent.getSavedProduct().shop.getMobile());
            }
            activity.shopAddressText.setText(activity.factorContent.getSavedProduct().shop.getFullAddress());
        }

        activity.buyerMobileText.setText(activity.factorContent.factor.user_mobile);

        // The address is joined as province, city and address with " - " between them, then a
        // postal-code label, and the formatter appends the postal code. For example, A, B, C and
        // 12345 produce "A - B - C - کد پستی: 12345".
        TitleFormatter.appendAndSet(new StringBuilder().append(activity.factorContent.factor.user_ostan).append(" - ").append(
                        activity.factorContent.factor.user_shahr).append(" - ").append(activity.factorContent.factor.user_address)
                .append(" - کد پستی: "), activity.factorContent.factor.user_codeposti, activity.buyerAddressText);

        activity.buyerCommentText.setText(activity.factorContent.comment);

        activity.descriptionText.setText(activity.factorContent.getSavedProduct().description);
        activity.technicalInfoText.setText(activity.factorContent.getSavedProduct().technical_info);


        activity.totalPriceWithoutDiscountText.setText(String.format("%,d", activity.factorContent.getPrice()) +
                activity.activityContext.getString(R.string.tooman));
        // When `ersal_status` is 3, the post price row shows a string resource instead of an
        // amount.
        if (activity.factorContent.ersal_status == 3)
            activity.postPriceText.setText(activity.activityContext.getString(R.string.string_pick_barbari));
        else
            activity.postPriceText.setText(String.format("%,d", activity.factorContent.post_price) + activity.activityContext.getString(R.string.tooman));
        activity.totalDiscountText.setText(String.format("%,d", activity.factorContent.product_discount_price) + activity.activityContext.getString(R.string.tooman));

        // The final checkout amount goes under the title that `onCreate` chose by mode: a
        // settlement amount for the shop, a price title for the buyer.
        activity.priceText.setText(String.format("%,d", activity.factorContent.final_checkout_price) + activity.activityContext.getString(R.string.tooman));

        // With no tracking code, a placeholder text is shown and the change and copy controls are
        // hidden. The three click listeners in the else branch are attached only when a code
        // exists.
        if (activity.factorContent.shop_to_pasazh_rahgiri.length() == 0) {
            activity.trackingText.setText("ثبت نشده");
            activity.changeCodeLayout.setVisibility(View.GONE);
            activity.copyCodeButton.setVisibility(View.GONE);
        } else {
            activity.trackingText.setText(activity.factorContent.shop_to_pasazh_rahgiri);
            // Editing an existing code is offered only in shop mode when the status allows it. A
            // later step can still hide the layout again.
            if (activity.accessMode == accessMode &&
                    activity.factorContent.factor_content_status.isShowEditTrackingCode())
                activity.changeCodeLayout.setVisibility(View.VISIBLE);
            else
                activity.changeCodeLayout.setVisibility(View.GONE);
            activity.changeCodeLayout.setOnClickListener(new d.NationalCardClickListener(activity, 7));
            activity.trackingText.setOnClickListener(new d.BusinessNationalCardClickListener(activity, 7));
            activity.copyCodeButton.setOnClickListener(new a.NewspaperClickListener(activity, 6));
        }


        // These holders are only ever hidden here, never shown. The description holder is tied to
        // the buyer comment, while the technical-info holder is tied to the product's technical
        // info.
        if (activity.factorContent.comment.length() == 0)
            activity.descriptionHolder.setVisibility(View.GONE);
        if (activity.factorContent.getSavedProduct().technical_info.length() == 0)
            activity.technicalInfoHolder.setVisibility(View.GONE);


        // The holder for entering a tracking code shows only in shop mode and only when the status
        // allows saving a code.
        if (activity.accessMode == accessMode && activity.factorContent.factor_content_status.isShowSaveTrackingCode())
            activity.codeRahgiriHolder.setVisibility(View.VISIBLE);
        else
            activity.codeRahgiriHolder.setVisibility(View.GONE);
        if (activity.accessMode == accessMode && activity.factorContent.factor_content_status.isShowSendButton())
            activity.sendOptionsLayout.setVisibility(View.VISIBLE);
        else
            activity.sendOptionsLayout.setVisibility(View.GONE);


        // A value of 1 always shows the tracking row, 0 always hides it, and 2 shows it only when
        // a code exists. For example, type 2 with an empty code hides it. Any other value leaves
        // the row as it was.
        if (activity.factorContent.factor_content_status.show_tracking_code_type == 1)
            activity.codeRahgiriLayout.setVisibility(View.VISIBLE);
        else if (activity.factorContent.factor_content_status.show_tracking_code_type == 0)
            activity.codeRahgiriLayout.setVisibility(View.GONE);
        else if (activity.factorContent.factor_content_status.show_tracking_code_type == 2) {
            if (activity.factorContent.shop_to_pasazh_rahgiri.length() == 0)
                activity.codeRahgiriLayout.setVisibility(View.GONE);
            else
                activity.codeRahgiriLayout.setVisibility(View.VISIBLE);
        }


        // Hidden by default here. Only the shop-mode branch below, when the status shows the
        // have/don't-have buttons, makes it visible.
        activity.quantityLayout.setVisibility(View.GONE);


        if (activity.factorContent.product_specification != null) {
            activity.specificationLayout.setVisibility(View.VISIBLE);
            // `Color.parseColor` throws for a string it cannot parse, and the catch swallows that.
            // The text value on the line after the try is still set, because it sits outside the
            // block.
            try {
                if (activity.factorContent.product_specification.specification_item_1.isColor()) {
                    // A multi-colour item shows a fixed drawable, a single colour tints the view
                    // with the parsed value, and a non-colour item hides the colour view.
                    if (activity.factorContent.product_specification.specification_item_1.isMultiColor()) {
                        activity.specificationColorView.setImageResource(R.drawable.colorful);
                    } else
                        activity.specificationColorView.setColorFilter(Color.parseColor(activity.factorContent.product_specification.specification_item_1.data_value));
                } else
                    activity.specificationColorView.setVisibility(View.GONE);

            } catch (Exception e) {

            }

            activity.specificationTextView.setText(activity.factorContent.product_specification.getTextValueNormalOrder());
        } else
            activity.specificationLayout.setVisibility(View.GONE);

        // The custom specification row shows only when its name is non-empty.
        if (activity.factorContent.custom_specification_name.length() > 0) {
            activity.customSpecificationLayout.setVisibility(View.VISIBLE);
            activity.customSpecificationTextView.setText(activity.factorContent.custom_specification_name);
        } else
            activity.customSpecificationLayout.setVisibility(View.GONE);


        // Everything in this block applies only to shop mode.
        if (activity.accessMode == accessMode) {


            // -1 marks a missing commission. The wage row needs both the commission flag and a
            // real amount.
            if (activity.factorContent.has_commission && activity.factorContent.commission_price != -1) {
                activity.wageHolderLayout.setVisibility(View.VISIBLE);
                activity.wageText.setText(String.format("%,d", activity.factorContent.commission_price) + activity.activityContext.getString(R.string.tooman));
            } else
                activity.wageHolderLayout.setVisibility(View.GONE);


            // This must stay after the tracking-type step above. It hides the tracking row and the
            // change-code layout that the earlier steps may have shown, so the shop sees only the
            // have/don't-have buttons.
            if (activity.factorContent.factor_content_status.isShowHaveDontHaveButton()) {
                activity.quantityLayout.setVisibility(View.VISIBLE);
                activity.codeRahgiriLayout.setVisibility(View.GONE);
                activity.changeCodeLayout.setVisibility(View.GONE);
            }
            if (activity.factorContent.factor_content_status.isShowSaveTrackingCode() && activity.factorContent.shop_to_pasazh_rahgiri.length() == 0)
                activity.codeRahgiriHolder.setVisibility(View.VISIBLE);


            // A remaining time of -1 hides the timer, 0 shows the status's ended text in place of
            // the countdown, and any other value starts a countdown.
            if (activity.factorContent.factor_content_status.isShowTimer()) {

                activity.timerText.setText(activity.factorContent.factor_content_status.timer_text);

                if (activity.factorContent.status_remaining_time == -1)
                    activity.timerLayout.setVisibility(View.GONE);
                else {
                    activity.timerLayout.setVisibility(View.VISIBLE);
                    if (activity.factorContent.status_remaining_time == 0) {
                        activity.timeEndedText.setText(activity.factorContent.factor_content_status.timer_ended_text);
                        activity.timeEndedText.setVisibility(View.VISIBLE);
                        activity.timerText.setVisibility(View.GONE);
                        activity.timerHolderLayout.setVisibility(View.GONE);
                    } else {
                        activity.timeEndedText.setVisibility(View.GONE);
                        activity.timerText.setVisibility(View.VISIBLE);
                        activity.timerHolderLayout.setVisibility(View.VISIBLE);

                        // remaining time is given in minutes
                        int seconds = activity.factorContent.status_remaining_time * 60;
                        // Minutes become milliseconds before the timer starts; for example, 90
                        // minutes gives 5400 seconds and 5,400,000 ms. The product is an int, so
                        // it stays in range only up to 35,791 minutes.
                        new RemainingTimeTimer(activity, seconds * 1000).start();
                    }
                }
            } else
                activity.timerLayout.setVisibility(View.GONE);

            // The rejection card needs both the status flag and a non-null reason. Otherwise it is
            // hidden.
            if (activity.factorContent.factor_content_status.isShowBuyerRejectionReason() && activity.factorContent.buyer_rejection_reason != null) {
                activity.reasonNonApprovalCard.setVisibility(View.VISIBLE);
                activity.reasonNonApprovalText.setText(activity.factorContent.buyer_rejection_reason);
            } else
                activity.reasonNonApprovalCard.setVisibility(View.GONE);
        }

        // This runs after the tracking steps, so in user mode it overrides them: the buyer never
        // sees the copy-info button or the change-code layout.
        if (activity.accessMode == FactorMode.Type.user) {
            activity.copyInfoButton.setVisibility(View.GONE);
            activity.changeCodeLayout.setVisibility(View.GONE);
        }

        // Only a buyer whose status shows the received button gets the delivery confirmation.
        // Nothing here hides it, so it relies on `onCreate` having set it to gone.
        if (activity.accessMode == FactorMode.Type.user && activity.factorContent.factor_content_status.isShowReceivedButton())
            activity.deliveryConfirmationHolder.setVisibility(View.VISIBLE);

    }

    /**
     * Each control gets a new listener built with the activity and an int. `setOnClickListener`
     * replaces any listener set before, so calling this again re-wires every control. The
     * copy-info button is wired in every mode, though `bindFactorContent` hides it in user mode.
     */
    public static void bindClickListeners(FactorContentActivity activity) {


        activity.copyInfoButton.setOnClickListener(new a.RetryClickListener(activity, 12));
        activity.chatBuyerButton.setOnClickListener(new a.GlobalNotificationClickListener(activity, 9));
        activity.chatSellerButton.setOnClickListener(new a.SaveClickListener(activity, 11));
        activity.deliveryConfirmButton.setOnClickListener(new DeliveryConfirmClickListener(activity, 6));
        activity.haveButton.setOnClickListener(new a.EstelamRowClickListener(activity, 9));
        activity.doNotHaveButton.setOnClickListener(new a.ErsalRowClickListener(activity, 6));

        // The send text and both send-option cards all get listeners here. The cards sit inside
        // `sendOptionsLayout`, which is visible only in shop mode when the status shows the send
        // button.
        activity.sendText.setOnClickListener(new a.ButtonClickListener(activity, 5));
        activity.sendWithoutTrackingCard.setOnClickListener(new a.OnClickAddListener(activity, 5));
        activity.sendCourierCard.setOnClickListener(new a.OnClickHelpListener(activity, 5));


    }

}
