/*
 * Runs a form screen that creates or edits a product, from its media, price, discount and
 * description to delivery options, stock, group-driven fields and a name assembled from parts.
 * onCreate finds the views, reads limits and flags from PreferenceStore and picks a mode from the
 * intent: 0 and 2 build a new product (2 is seeded from an Instagram post and opens the cropper),
 * and any other value loads an existing product by uid through ProductRequest. State lives in
 * public fields that the many helper listeners and callbacks receive along with the activity.
 * Child screens report back through onActivityResult under request codes 101 to 106, and the
 * cropped media and prices arrive through CropResultHolder rather than intent extras.
 */
package ir.torlerix.pasazh;

import DataModels.ChaneRowClickListener;
import DataModels.CommissionPriceRange;
import DataModels.Group;
import DataModels.InstaPost;
import DataModels.Product;
import DataModels.ProductImage;
import DataModels.ProductPrice;
import DataModels.ProductSpecification;
import DataModels.QuantityRowClickListener;
import DataModels.QuantityUnit;
import DataModels.SelectedMedia;
import DataModels.Shop;
import DataModels.SizeGuide;
import DataModels.Specification;
import DataModels.SuggestionData;

import Views.PasazhEditText;
import Views.PasazhScrollView;
import Views.PasazhTextView;

import actions.DurationRowClickListener;
import actions.OnSizeGuideAddedListener;
import actions.PickGroupClickListener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiCallback;
import api.ApiRequest;

import base.BaseActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kyleduo.switchbutton.SwitchButton;

import commissionapi.CommissionRangesRequest;

import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;

import groupapi.GroupRequest;

import handlers.DefaultListener;
import handlers.ExitCancelListener;
import handlers.ExitConfirmListener;
import handlers.ShowRuleClickListener;

import helpers.ImageScrollListener;
import helpers.ListenerRegistry;
import helpers.PreferenceStore;
import helpers.SuggestionNameRunnable;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import media.AddMediaClickListener;

import utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import productrequests.ProductRequest;

import productform.CommissionCallback;
import productform.CommissionSwitchListener;
import productform.DiscountWatcher;
import productform.ErsalConfirmListener;
import productform.EstelamSelectListener;
import productform.GroupSelectCallback;
import productform.PostSelectListener;
import productform.PriceWatcher;

import callbacks.GroupSelectionCallback;
import common.ButtonClickListener;
import common.CancelClickListener;
import common.ErsalRowClickListener;
import common.EstelamRowClickListener;
import common.SaveClickListener;
import helpers.ToggleRowClickListener;
import listeners.DeliveryRowClickListener;
import listeners.FinishClickListener2;
import listeners.InTownRowListener;
import listeners.ModeHelpListener;
import listeners.OnPriceRowClickListener;
import productform.ProductLoadCallback;
import productform.SabetSelectListener;
import productform.ScrollToViewRunnable;

import receivers.ReceiverRegistry;

import screens.ProductScreen;

import sizeguide.SizeGuideClickListener;

import suggestionapi.SuggestionDataRequest;

import tools.ImageTouchCallback;
import tools.NumberFormatter;

import ui.EditNameClickListener;
import ui.ImageCoverListener;
import ui.ImageRemoveListener;
import ui.MaterialClickListener;
import ui.MoreInfoClickListener;
import ui.ProductImageAdapter;
import ui.TypeProductClickListener;
import ui.ViewRulesClickListener;

import helpers.CropResultHolder;
import utils.LocalStorage;
import utils.ThemeHelper;

/**
 * The form's state is kept in public fields, and nearly every listener and callback created below
 * takes this activity as a constructor argument instead of being an inner class.
 */
public class CreateEditProductActivity extends BaseActivity implements ProductScreen {
    public Views.PasazhEditText descriptionInput;
    public Views.PasazhEditText priceInput;
    public Views.PasazhEditText discountInput;
    public Views.PasazhTextView finalPriceText;
    public Views.PasazhTextView groupErrorText;
    public Views.PasazhTextView inTownStatusText;
    public Views.PasazhTextView outTownStatusText;
    public Views.PasazhTextView inTownDeliveryText;
    public Views.PasazhTextView outTownDeliveryText;
    public Views.PasazhTextView stockStatusText;
    public Views.PasazhTextView addSpecificationText;
    public Views.PasazhTextView pageTitle;
    public Views.PasazhTextView saveButton;
    public Views.PasazhEditText giftInput;
    public Views.PasazhEditText nameInput;
    public Views.PasazhEditText modelInput;
    public Views.PasazhEditText brandInput;
    public Views.PasazhEditText nameEditInput;
    public Views.PasazhTextView selectedTypeProductText;
    public Views.PasazhTextView selectedMaterialText;
    /**
     * Both context and selfActivity are set to this in onCreate. selfActivity is what the
     * TimerTask in the name watcher uses to reach runOnUiThread.
     */
    public CreateEditProductActivity context;
    public CreateEditProductActivity selfActivity;
    public LinearLayout moreInfoContainer;
    public RelativeLayout inTownPriceLayout;
    public RelativeLayout outTownPriceLayout;
    public RelativeLayout addSpecificationLayout;
    public RelativeLayout materialLayout;
    public RelativeLayout typeProductLayout;
    public RelativeLayout quantityLayout;
    public RelativeLayout pickGroupLayout;
    public RelativeLayout moreInfoLayout;
    public RelativeLayout changeLayout;
    public RelativeLayout displayLayout;
    public RelativeLayout transitionDurationLayout;
    public RelativeLayout sizeGuideLayout;
    public FloatingActionButton deleteImageFab;
    public Views.PasazhTextView typeProductLabel;
    public Views.PasazhTextView materialLabel;
    public Views.PasazhTextView messageText;
    public Views.PasazhTextView durationText;
    public Views.PasazhTextView sizeGuideText;
    public Views.PasazhTextView wageText;
    public Views.PasazhTextView moshahedeText;
    public Views.PasazhTextView suggestionNameText;
    public Views.PasazhTextView descriptionCounter;
    public RelativeLayout wageLayout;
    public FrameLayout showRuleFrame;
    public FrameLayout commodityIdFrame;
    public FrameLayout guaranteeFrame;
    public CardView nameBuilderCard;
    public ImageButton finishButton;
    public ImageButton editNameButton;
    public ImageButton commodityIdHelpButton;
    public Views.PasazhScrollView scrollView;
    /**
     * Mode 0 is create. Mode 2 is also create, seeded from an Instagram post. Any other mode value
     * is treated as edit.
     */
    public static final int DEFAULT_MODE = 0;
    public Product product;
    public Shop shop;
    public SwitchButton changeSwitch;
    public SwitchButton moreInfoSwitch;
    public SwitchButton displaySwitch;
    public Views.PasazhEditText commodityIdInput;
    public Views.PasazhEditText guaranteeInput;
    public QuantityUnit quantityUnit;
    /**
     * A value of -1 means nothing has been chosen yet, and status -1 shows an empty delivery text.
     * quantity starts at -2, and because updateQuantityText returns early on any negative value,
     * the stock text stays untouched until a real quantity is set.
     */
    public int inTownStatus = -1, outTownStatus = -1, weight = -1, inTownFixPrice = -1;
    public int outTownFixPrice = -1, quantity = -2, pendingStatus, pendingIndex;
    /**
     * ersalDialog is built by showErsalDialog but not shown there.
     */
    public AlertDialog alertDialog, ersalDialog, stockDialog, weightDialog;
    public View betweenLine;
    public Group group;
    /**
     * defaultMode evaluates to 1. transmissionDuration and defaultTransmissionDuration both start
     * from the same preference value in onCreate, and populateForm later overwrites only the
     * former.
     */
    public int defaultMode = DEFAULT_MODE + 1, mode, productUid, transmissionDuration, defaultTransmissionDuration;
    public PasazhTextView selectedGroupText;
    /**
     * These are working copies filled by showErsalDialog from either the in-town or out-town
     * fields. They decide which radio button starts checked and what the enabled input is
     * pre-filled with.
     */
    public int dialogStatus = 0, dialogFixPrice = 0, dialogWeight = 0;
    /**
     * Starts empty. It is replaced with the list returned under request 102 and reset to a new
     * empty list when a different group is picked.
     */
    public ArrayList<ProductSpecification> productSpecifications = new ArrayList<>();
    public ArrayList<Specification> specifications;
    public Views.PasazhTextView specificationValueText;
    public Views.PasazhTextView stockErsalText;
    public Views.PasazhTextView narrowMessageText;
    public View messageFrame;
    /**
     * Set only when the specification screen returns a result (request 102).
     */
    public boolean specificationsEdited = false;
    public RecyclerView productImageList;
    public ShimmerLayout narrowMessageLayout;
    public ProductImageAdapter imageAdapter;
    public ArrayList<ProductPrice> productPrices = new ArrayList<>();
    /**
     * Ordered media for the product. After each crop result the list is reordered so that a
     * non-video item sits at index 0 whenever one exists.
     */
    public ArrayList<ProductImage> productImages = new ArrayList<>();
    /**
     * Four name slots joined by buildSuggestedName. The brand watcher writes slot 2 and the model
     * watcher writes slot 3. applyGroup replaces the whole array with four empty strings.
     */
    public String[] nameParts = {"", "", "", ""};
    public SuggestionData suggestionData;
    /**
     * A one-shot flag. It is set just before nameEditInput is cleared in code, so the next call to
     * that field's watcher is swallowed and no suggestion lookup is scheduled for the clearing.
     */
    public boolean skipNameWatcher = false;
    /**
     * id is copied from the product when editing, and the receiver sets it to -1 when a size-guide
     * removal broadcast arrives.
     */
    public SizeGuide sizeGuide = new SizeGuide();
    /**
     * Registered in onResume and unregistered in onDestroy.
     */
    public SizeGuideRemoveReceiver sizeGuideReceiver = new SizeGuideRemoveReceiver();
    public ArrayList<CommissionPriceRange> commissionRanges = new ArrayList<>();
    public boolean commissionActive = false;

    /**
     * Both limits are read inside one try block in onCreate. If the first read throws, neither is
     * updated and the defaults of 10 and 9 stay.
     */
    public int maxMediaCount = 10;
    public int maxVideoCount = 9;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Debounce timer for the editable name field. Each keystroke cancels the pending one and
     * schedules a new one.
     */
    public Timer nameTimer;
    /**
     * When true, the next crop result puts its first item at the front of the media list instead
     * of appending. It is set back to false when any result comes back cancelled.
     */
    public boolean replaceFirstImage = false;
    /**
     * A transparent drawable inset by 24 pixels on each side, used as the window background of the
     * delivery dialog so the dialog's own view shows with a margin around it.
     */
    public ColorDrawable transparentDrawable;
    public InsetDrawable insetBackground;
    public InstaPost instaPost;
    /**
     * The weight limit is read each time showErsalDialog runs. If that read throws, the previous
     * value is kept, which is 0 before any successful read.
     */
    public int maxProductWeight;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the window and every
        // view inflated afterwards pick it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        context = this;
        selfActivity = this;
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ThemeHelper.applyConfiguration(context, getResources().getConfiguration());
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. On those versions a dark theme
        // colours the bar with the background colour, and a light theme keeps the bar and switches
        // its icons to dark. Older versions always get the dark primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkTheme(context)) {
                ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);
        }
        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        insetBackground = new InsetDrawable(transparentDrawable, 24);
        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_create_edit_product);
        inTownPriceLayout = findViewById(R.id.rlPickInTownTransmissionPrice);
        outTownPriceLayout = findViewById(R.id.rlPickOutTownTransmissionPrice);
        saveButton = findViewById(R.id.save);
        selectedGroupText = findViewById(R.id.tv_selected_group);
        nameInput = findViewById(R.id.etNameProduct);
        descriptionInput = findViewById(R.id.description_newproduct);
        priceInput = findViewById(R.id.price);
        discountInput = findViewById(R.id.percent_discont);
        finalPriceText = findViewById(R.id.final_price);
        changeSwitch = findViewById(R.id.chane_switch);
        displaySwitch = findViewById(R.id.namayesh_switch);
        moreInfoSwitch = findViewById(R.id.add_more_info_switch);
        inTownStatusText = findViewById(R.id.tvInTownDeliveryStatus);
        outTownStatusText = findViewById(R.id.tvOutTownDeliveryStatus);
        scrollView = findViewById(R.id.nsv);
        groupErrorText = findViewById(R.id.entekhab_gorooh_mahsool);
        addSpecificationText = findViewById(R.id.tvAddSpecification);
        inTownDeliveryText = findViewById(R.id.tvInTownDelivery);
        outTownDeliveryText = findViewById(R.id.tvOutTownDelivery);
        moreInfoContainer = findViewById(R.id.ll_add_more_info);
        stockStatusText = findViewById(R.id.tv_selected_stock_status);
        giftInput = findViewById(R.id.gift_newproduct);
        stockErsalText = findViewById(R.id.entekhab_stock_ersal);
        narrowMessageLayout = findViewById(R.id.slNarrowMessage);
        narrowMessageText = findViewById(R.id.tvNarrowMessage);
        addSpecificationLayout = findViewById(R.id.rlAddSpecification);
        betweenLine = findViewById(R.id.vBetweenLine);
        specificationValueText = findViewById(R.id.tvSpecificationValue);
        messageText = findViewById(R.id.message);
        messageFrame = findViewById(R.id.frame_message);
        deleteImageFab = findViewById(R.id.fabDeleteImage);
        pageTitle = findViewById(R.id.tvPageTitle);
        ImageView showCaseImage = findViewById(R.id.ivShowCase);
        finishButton = findViewById(R.id.ibFinish);
        moshahedeText = findViewById(R.id.tvMoshahedeGhavanin);
        showRuleFrame = findViewById(R.id.flShowRule);
        pickGroupLayout = findViewById(R.id.rlPickGroup);
        quantityLayout = findViewById(R.id.rlQuantity);
        moreInfoLayout = findViewById(R.id.rlAddMoreInfo);
        changeLayout = findViewById(R.id.rlChane);
        displayLayout = findViewById(R.id.rlNamayeshRow);
        descriptionCounter = findViewById(R.id.tvDescriptionCounter);
        transitionDurationLayout = findViewById(R.id.rlTransitionDuration);
        durationText = findViewById(R.id.tvTransmissionDuration);
        commodityIdInput = findViewById(R.id.etCommodityId);
        commodityIdFrame = findViewById(R.id.flCommodityId);
        commodityIdHelpButton = findViewById(R.id.ibHelpCommodityId);
        guaranteeInput = findViewById(R.id.etGuarantee);
        guaranteeFrame = findViewById(R.id.flGuarantee);
        nameBuilderCard = findViewById(R.id.cvProductNameBuilder);
        suggestionNameText = findViewById(R.id.tvSuggestionName);
        editNameButton = findViewById(R.id.ibEditName);
        typeProductLayout = findViewById(R.id.rlTypeProduct);
        materialLayout = findViewById(R.id.rlMaterial);
        modelInput = findViewById(R.id.etModel);
        brandInput = findViewById(R.id.etBrand);
        nameEditInput = findViewById(R.id.etNameProductEdit);
        selectedTypeProductText = findViewById(R.id.tvSelectedTypeProduct);
        selectedMaterialText = findViewById(R.id.tvSelectedMaterial);
        typeProductLabel = findViewById(R.id.tvTypeProduct);
        materialLabel = findViewById(R.id.tvMaterial);
        sizeGuideLayout = findViewById(R.id.rlSizeGuide);
        sizeGuideText = findViewById(R.id.tvSizeGuide);
        wageLayout = findViewById(R.id.rlWage);
        wageText = findViewById(R.id.tvWage);
        productImageList = findViewById(R.id.rvAddProductImage);
        // The shop is read here when present, and read again in the create branch further down.
        if (getIntent().hasExtra("shop")) {
            shop = (Shop) getIntent().getSerializableExtra("shop");
        }
        // The preference gives a count of days, shown with a days suffix. Example: a stored value
        // of 3 gives the text "3 روز".
        transmissionDuration = defaultTransmissionDuration = PreferenceStore.getInstance(context).getInt("default-transmission-duration");
        durationText.setText(defaultTransmissionDuration + " روز");
        try {
            maxMediaCount = PreferenceStore.getInstance(context).getInt("max-product-media-count");
            maxVideoCount = PreferenceStore.getInstance(context).getInt("max-product-video-count");
        } catch (Exception ignored) {
        }
        commissionActive = PreferenceStore.getInstance(context).getBoolean("is-active-computing-commission-on-product");
        displayLayout.setOnClickListener(new ToggleRowClickListener(this, 5));
        changeLayout.setOnClickListener(new ChaneRowClickListener(this, 7));
        moreInfoLayout.setOnClickListener(new MoreInfoClickListener(this, 6));
        quantityLayout.setOnClickListener(new QuantityRowClickListener(this, 5));
        transitionDurationLayout.setOnClickListener(new DurationRowClickListener(this, 5));
        pickGroupLayout.setOnClickListener(new PickGroupClickListener(this, 2));
        showRuleFrame.setOnClickListener(new ShowRuleClickListener(this, 4));
        moshahedeText.setOnClickListener(new ViewRulesClickListener(this, 4));
        finishButton.setOnClickListener(new FinishClickListener2(this, 7));
        // The save button slides in over 1000 ms. The delete-image button is moved 400 pixels
        // below its layout position.
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_left);
        animation.setDuration(1000);
        saveButton.startAnimation(animation);
        deleteImageFab.animate().translationY(400);
        // After recreation, the saved intent replaces the current one, so the mode and product_uid
        // checks below see the original extras. The suggestion data is restored as well, so it
        // does not need to be fetched again.
        if (savedInstanceState != null) {
            setIntent(savedInstanceState.getParcelable("intent"));
            suggestionData = (SuggestionData) savedInstanceState.getSerializable("suggestionData");
        }
        // Without a mode extra the screen cannot decide between create and edit. The return
        // matters, because the rest of setup would otherwise run on a finishing activity.
        if (!getIntent().hasExtra("mode")) {
            ToastUtils.show(context, "امکان نمایش این صفحه وجود ندارد");
            finish();
            return;
        }
        // With reverseLayout set to true on a horizontal list, adapter position 0 is drawn at the
        // right edge, so the hidden add-media item sits at the right and media extends to the
        // left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true);
        productImageList.setLayoutManager(layoutManager);
        productImageList.setNestedScrollingEnabled(false);
        productImageList.computeHorizontalScrollOffset();
        // The adapter starts with a single hidden add-media item at position 0. Every later
        // rebuild puts that item back at position 0 before adding the media.
        imageAdapter = new ProductImageAdapter(context, new ArrayList<>(), this);
        imageAdapter.shop = shop;
        // Lets the user reorder the media list by dragging, handled through ImageTouchCallback on
        // the same adapter.
        ImageTouchCallback callback = new ImageTouchCallback(imageAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(productImageList);
        ProductImage hiddenItemAddMedia = ProductImage.getHiddenItemAddMedia();
        imageAdapter.items.add(hiddenItemAddMedia);
        imageAdapter.notifyItemChanged(imageAdapter.items.size() - 1);
        ArrayList<ProductImage> addedItems = new ArrayList<>();
        addedItems.add(hiddenItemAddMedia);
        imageAdapter.onItemsUpdated(addedItems);
        productImageList.setAdapter(imageAdapter);
        imageAdapter.addMediaListener = new AddMediaClickListener(this, 5);
        imageAdapter.selectionCallback = new GroupSelectionCallback(this, 6);
        imageAdapter.coverListener = new ImageCoverListener(this, 3);
        imageAdapter.scrollListener = new ImageScrollListener(this, layoutManager);
        imageAdapter.removeListener = new ImageRemoveListener(this);
        // Commission ranges are requested only when the shop has a commission_shop.
        // CommissionCallback receives the result.
        if (shop.commission_shop != null) new CommissionRangesRequest(context, 1).send(new CommissionCallback(this));
        priceInput.addTextChangedListener(new PriceWatcher(this));
        discountInput.setupNumberInput();
        discountInput.addTextChangedListener(new DiscountWatcher(this));
        moreInfoSwitch.setOnCheckedChangeListener(new CommissionSwitchListener(this));
        // The hint is the description label followed by the minimum length read from preferences,
        // wrapped in the Persian "at least … letters required" text.
        String name_product_hint = "توضیحات محصول";
        name_product_hint += " ";
        String name_product_example = "( حداقل ";
        name_product_example += PreferenceStore.getInstance(context).getInt("product-description-min-length");
        name_product_example += " حرف الزامی )";
        name_product_hint += name_product_example;
        descriptionInput.setHint(name_product_hint);
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads "1000/" plus the current length. It is hidden for an empty
                // field and turns red below 50 characters and green from 50 up. Example: 30
                // characters shows "1000/30" in red, while 50 shows "1000/50" in green.
                int descriptionLength = descriptionInput.getText().length();
                descriptionCounter.setText("1000/" + descriptionLength);
                if (descriptionLength == 0) {
                    descriptionCounter.setVisibility(View.GONE);
                } else {
                    descriptionCounter.setVisibility(View.VISIBLE);
                }
                if (descriptionLength < 50) {
                    descriptionCounter.setTextColor(Color.parseColor("#960003"));
                } else {
                    descriptionCounter.setTextColor(Color.parseColor("#24713f"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The specification row and its divider start hidden.
        addSpecificationLayout.setVisibility(View.GONE);
        betweenLine.setVisibility(View.GONE);
        addSpecificationLayout.setOnClickListener(new OnPriceRowClickListener(this, 6));
        inTownPriceLayout.setOnClickListener(new InTownRowListener(this, 4));
        outTownPriceLayout.setOnClickListener(new DeliveryRowClickListener(this, 5));
        saveButton.setOnClickListener(new SaveClickListener(this, 9));
        // The banner appears only when the message preference is non-empty. Its text and
        // background colours come from two further preferences passed through Color.parseColor,
        // which accepts strings such as #RRGGBB or #AARRGGBB.
        String messageMessage = PreferenceStore.getInstance(context).getString("product-create-narrow-message");
        if (messageMessage.length() > 0) {
            narrowMessageText.setText(messageMessage);
            narrowMessageText.setTextColor(Color.parseColor(PreferenceStore.getInstance(context).getString("product-create-narrow-text-message")));
            narrowMessageLayout.setBackgroundColor(Color.parseColor(PreferenceStore.getInstance(context).getString("product-create_narrow_background-color")));
            narrowMessageLayout.setVisibility(View.VISIBLE);
        }

        // The help button next to the commodity id shows only when the commodity-id URL preference
        // holds text.
        if (PreferenceStore.getInstance(context).getString("commodity-id-url").equals("")) {
            commodityIdHelpButton.setVisibility(View.GONE);
        } else {
            commodityIdHelpButton.setVisibility(View.VISIBLE);
        }
        commodityIdHelpButton.setOnClickListener(new ModeHelpListener(this, 8));
        ListenerRegistry.register(context, DefaultListener.INSTANCE);
        // The default of 0 (create) cannot apply here, because a missing mode extra already
        // finished the activity above.
        mode = getIntent().getIntExtra("mode", DEFAULT_MODE);
        // In both create modes, the delivery choices last used are restored from LocalStorage.
        // When no in-town status is stored, updateDeliveryText(0, 0, 0, 0) shows free delivery and
        // also sets weight to 0, since only -1 leaves the weight unchanged.
        if (mode == DEFAULT_MODE || mode == 2) {
            saveButton.setText("ساخت");
            pageTitle.setText("افزودن محصول");
            shop = (Shop) getIntent().getSerializableExtra("shop");
            ListenerRegistry.register(context, new OnSizeGuideAddedListener(this, 2));
            if (LocalStorage.get(context, "selectedTransmissionInTownStatus") == null) {
                updateDeliveryText(0, 0, 0, 0);
            } else {
                // Example: stored values of "1" for status and "20000" for fixed price give
                // inTownStatus 1 and inTownFixPrice 20000, and updateDeliveryText then shows the
                // fixed-price text for 20000.
                inTownStatus = Integer.parseInt(LocalStorage.get(context, "selectedTransmissionInTownStatus"));
                if (LocalStorage.get(context, "selectedInTownFixPrice") != null) {
                    inTownFixPrice = Integer.parseInt(LocalStorage.get(context, "selectedInTownFixPrice"));
                }
                if (LocalStorage.get(context, "selectedWeight") != null) {
                    weight = Integer.parseInt(LocalStorage.get(context, "selectedWeight"));
                }
                updateDeliveryText(0, inTownStatus, inTownFixPrice, weight);
            }
            if (LocalStorage.get(context, "selectedTransmissionOutTownStatus") == null) {
                // Passing -1 as the weight keeps whatever weight the in-town branch above already
                // set.
                updateDeliveryText(1, 0, 0, -1);
            } else {
                outTownStatus = Integer.parseInt(LocalStorage.get(context, "selectedTransmissionOutTownStatus"));
                if (LocalStorage.get(context, "selectedOutTownFixPrice") != null) {
                    outTownFixPrice = Integer.parseInt(LocalStorage.get(context, "selectedOutTownFixPrice"));
                }
                if (LocalStorage.get(context, "selectedWeight") != null) {
                    weight = Integer.parseInt(LocalStorage.get(context, "selectedWeight"));
                }
                updateDeliveryText(1, outTownStatus, outTownFixPrice, weight);
            }
            // Mode 2 sends the post's selected media straight to the cropper under request 104 and
            // fills in the description from the caption. A positive price is written with grouping
            // separators through %,d in the default locale, e.g. 150000 gives "150,000" in an
            // English locale.
            if (mode == 2) {
                instaPost = (InstaPost) getIntent().getSerializableExtra("instaPost");
                Intent intent = new Intent(context, CropperActivity.class);
                intent.putExtra("media_list", SelectedMedia.parseInstagramMedia(instaPost.getSelectedInstagramPostMedia()));
                startActivityForResult(intent, 104);
                descriptionInput.setText(instaPost.getNormalize_caption());
                int instaPostPrice = instaPost.price;
                if (instaPostPrice > 0) {
                    String price = String.format("%,d", instaPostPrice);
                    priceInput.setText(price);
                }
            } else {
                // In mode 0 the group picker opens at once. In mode 2 it opens after the first
                // crop result instead, as long as no group is set by then.
                pickGroupLayout.performClick();
            }
        } else {
            // Edit mode requires a product_uid extra, and -1 stands for missing. The loading
            // dialog cannot be cancelled and is passed to ProductLoadCallback together with the
            // request result.
            saveButton.setText("ویرایش");
            pageTitle.setText("ویرایش محصول");
            productUid = getIntent().getIntExtra("product_uid", -1);
            if (productUid == -1) {
                ToastUtils.show(context, "محصول یافت نشد");
                finish();
                return;
            }
            LoadingDialog loading = new LoadingDialog(context);
            loading.setMessage(getString(R.string.waitingForLoudInfo));
            loading.setCancelable(false);
            loading.show();
            ApiRequest pr = new ProductRequest(context, 1);
            pr.setProductUid(productUid);
            pr.addParam("include_group_size_required", "true");
            pr.addParam("include_size_guide", Boolean.TRUE);
            pr.send(new ProductLoadCallback(this, loading));
        }
        // These frames depend on the group. They start hidden while no group is set, and
        // applyGroup decides their visibility once one is known.
        if (group == null) {
            commodityIdFrame.setVisibility(View.GONE);
            guaranteeFrame.setVisibility(View.GONE);
            sizeGuideLayout.setVisibility(View.GONE);
        }
        // With name suggestion active, the name builder card replaces the plain name field.
        if (PreferenceStore.getInstance(context).getBoolean("is-active-product-name-suggestion")) {
            nameBuilderCard.setVisibility(View.VISIBLE);
            nameInput.setVisibility(View.GONE);
        } else {
            nameBuilderCard.setVisibility(View.GONE);
            nameInput.setVisibility(View.VISIBLE);
        }
        typeProductLayout.setOnClickListener(new TypeProductClickListener(this, 5));
        materialLayout.setOnClickListener(new MaterialClickListener(this, 2));
        modelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The model fills slot 3 and the suggested name is rebuilt on each change. If the
                // free-edit field is showing, it is hidden with a transition that leaves the field
                // itself out, and it is cleared with skipNameWatcher set so the clearing does not
                // start a suggestion lookup.
                nameParts[3] = String.valueOf(s);
                suggestionNameText.setText(buildSuggestedName());
                if (nameEditInput.getVisibility() == View.VISIBLE) {
                    Transition transition = new AutoTransition();
                    transition.excludeChildren(nameEditInput, true);
                    TransitionManager.beginDelayedTransition(nameBuilderCard, transition);
                    skipNameWatcher = true;
                    nameEditInput.setText("");
                    nameEditInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        brandInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same flow as the model watcher, but the brand fills slot 2.
                nameParts[2] = String.valueOf(s);
                suggestionNameText.setText(buildSuggestedName());
                if (nameEditInput.getVisibility() == View.VISIBLE) {
                    Transition transition = new AutoTransition();
                    transition.excludeChildren(nameEditInput, true);
                    TransitionManager.beginDelayedTransition(nameBuilderCard, transition);
                    skipNameWatcher = true;
                    nameEditInput.setText("");
                    nameEditInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editNameButton.setOnClickListener(new EditNameClickListener(this, 7));
        nameEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence text, int start, int before, int count) {
                // Any edit other than one flagged by skipNameWatcher shows the typed text right
                // away and restarts a 500 ms timer. Only the last edit in a burst reaches
                // SuggestionNameRunnable. Example: three keystrokes 200 ms apart schedule three
                // tasks, and the first two are cancelled.
                if (skipNameWatcher) {
                    skipNameWatcher = false;
                } else {
                    if (nameTimer != null) {
                        nameTimer.cancel();
                        nameTimer = null;
                    }
                    nameTimer = new Timer();
                    nameTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's background thread, so the work is
                            // posted to the UI thread before it touches any view.
                            selfActivity.runOnUiThread(new SuggestionNameRunnable(selfActivity, text, 1));
                        }
                    }, 500);
                    suggestionNameText.setText(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sizeGuideLayout.setOnClickListener(new SizeGuideClickListener(this, 2));
    }

    /**
     * Negative quantities leave the text as it is. Zero shows the out-of-stock text even without a
     * unit. A positive quantity needs a unit and shows the number and the unit separated by a
     * space, e.g. 5 followed by the unit's toString. It also clears the error on the stock row.
     */
    public final void updateQuantityText() {
        if (quantity < 0) {
            return;
        }
        if (quantity == 0) {
            stockStatusText.setText("ناموجود");
            return;
        }
        if (quantityUnit == null) {
            return;
        }
        String quantityUnitStr = quantityUnit.toString();
        stockStatusText.setText(quantity + " " + quantityUnitStr);
        stockErsalText.setError(false);
    }

    /**
     * Shows the "selected" text when at least one specification is set, and empty text when the
     * list is null or empty.
     */
    public final void updateSpecificationText() {
        String result = "";
        if (productSpecifications != null && productSpecifications.size() > 0)
            result = "انتخاب شده";
        specificationValueText.setText(result);
    }

    /**
     * type 0 updates the in-town fields and type 1 the out-town fields, while weight is shared by
     * both, and -1 means keep the current weight. Status 0 is free, 1 is a fixed price taken from
     * value, 2 is post by weight in grams, and -1 clears the text. Any other status stores the
     * fields but leaves the text unchanged. Example: (1, 2, 0, 750) sets weight to 750 and
     * outTownStatus to 2 and shows the post text for 750 grams.
     */
    public final void updateDeliveryText(int type, int status, int value, int weight) {
        if (weight != -1) {
            this.weight = weight;
        }
        if (type == 0) {
            inTownStatus = status;
            inTownFixPrice = value;
            switch (status) {
                case 0:
                    inTownStatusText.setText(R.string.free);
                    inTownDeliveryText.setError(false);
                    break;
                case 1:
                    inTownStatusText.setText(getString(R.string.fixedPrice) + NumberFormatter.format(value) + " تومان");
                    inTownDeliveryText.setError(false);
                    break;
                case 2:
                    // The weight shown is the argument, not this.weight.
                    inTownStatusText.setText(getString(R.string.post) + NumberFormatter.format(weight) + " گرم");
                    inTownDeliveryText.setError(false);
                    break;
                case -1:
                    inTownStatusText.setText("");
                    break;
            }
        }
        if (type == 1) {
            outTownStatus = status;
            outTownFixPrice = value;
            switch (status) {
                case 0:
                    outTownStatusText.setText(R.string.free);
                    outTownDeliveryText.setError(false);
                    break;
                case 1:
                    outTownStatusText.setText(getString(R.string.fixedPrice) + NumberFormatter.format(value) + " تومان");
                    outTownDeliveryText.setError(false);
                    break;
                case 2:
                    outTownStatusText.setText(getString(R.string.post) + NumberFormatter.format(weight) + " گرم");
                    outTownDeliveryText.setError(false);
                    break;
                case -1:
                    outTownStatusText.setText("");
                    break;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                Group selectedGroup = (Group) data.getSerializableExtra("group");
                // Specifications belong to a group, so they are dropped only when a previous group
                // existed and its uid differs from the new one. Picking the first group, or
                // picking the same group again, keeps them.
                if (group != null && selectedGroup.uid != group.uid) {
                    productSpecifications = new ArrayList<>();
                    updateSpecificationText();
                }
                group = selectedGroup;
                groupErrorText.setError(false);
                applyGroup();
            }
            if (requestCode == 102) {
                specificationsEdited = true;
                productSpecifications = (ArrayList<ProductSpecification>) data.getSerializableExtra("selectedProductSpecifications");
                updateSpecificationText();
            }
            if (requestCode == 103) {
                // Picked photo paths and media are passed on to the cropper unchanged, and the
                // cropper's result comes back under 104.
                ArrayList<String> resultImages = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                ArrayList<SelectedMedia> resultMedia = (ArrayList<SelectedMedia>) data.getSerializableExtra("MEDIA");
                Intent intent = new Intent(context, CropperActivity.class);
                intent.putStringArrayListExtra("images_path", resultImages);
                intent.putExtra("media_list", resultMedia);
                startActivityForResult(intent, 104);
            }
            if (requestCode == 104) {
                // The cropped media is read from the static CropResultHolder rather than from the
                // result intent.
                ArrayList<ProductImage> newProductImages = ProductImage.parseMedia(CropResultHolder.media);
                // New items are appended until maxMediaCount is reached, and the rest are dropped.
                // Example: with 8 items already and a limit of 10, only the first 2 of 4 new items
                // are kept.
                if (!replaceFirstImage) {
                    for (ProductImage productImage : newProductImages) {
                        if (productImages.size() >= maxMediaCount) {
                            break;
                        }
                        productImages.add(productImage);
                    }
                } else {
                    // The new cover goes to index 0 of the media list and to adapter position 1,
                    // because position 0 is the hidden add-media item.
                    productImages.add(0, newProductImages.get(0));
                    ProductImage coverImage = newProductImages.get(0);
                    imageAdapter.items.set(1, coverImage);
                    imageAdapter.notifyItemChanged(1);
                    ArrayList<ProductImage> changedItems = new ArrayList<>();
                    changedItems.add(coverImage);
                    imageAdapter.onItemsUpdated(changedItems);
                }
                // images refers to the same list as productImages, so the reordering below also
                // changes the field. The adapter is rebuilt from scratch as the add-media item,
                // then an add-cover item when the first media item is still a video (every item is
                // a video), then all the media. On an empty list get(0) throws, and the catch
                // skips the rest, leaving the adapter holding just the add-media item.
                ArrayList<ProductImage> images = productImages;
                try {
                    imageAdapter.items.clear();
                    imageAdapter.items.add(ProductImage.getHiddenItemAddMedia());
                    // A video may not come first: move the first non-video item to the front
                    if (images.get(0).isVideo()) {
                        for (ProductImage image : images) {
                            if (image.isVideo()) {
                                continue;
                            }
                            // The break right after changing the list stops the for-each before it
                            // advances, which would otherwise throw
                            // ConcurrentModificationException. Example: [video, video, image]
                            // becomes [image, video, video].
                            images.remove(image);
                            images.add(0, image);
                            break;
                        }
                    }
                    if (images.get(0).isVideo()) {
                        imageAdapter.items.add(ProductImage.getHiddenItemAddCover());
                    }
                    imageAdapter.items.addAll(images);
                    imageAdapter.onItemsUpdated(imageAdapter.items);
                    imageAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                if (mode == 2 && group == null) {
                    pickGroupLayout.performClick();
                }
            }
            if (requestCode == 105) {
                // When the price screen returns no base price (-1), the price field falls back to
                // "500". The full price list is taken from CropResultHolder.
                int baseProductPrice = data.getIntExtra("base_price", -1);
                if (baseProductPrice == -1) {
                    priceInput.setText("500");
                } else {
                    priceInput.setText("" + baseProductPrice);
                }
                productPrices = CropResultHolder.prices;
            }
            if (requestCode == 106) {
                // The chosen guide replaces the current one, and its title is shown in the
                // size-guide row.
                sizeGuide = (SizeGuide) data.getSerializableExtra("size_guide");
                sizeGuideText.setText(sizeGuide.title);
            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 101) {
                // A product cannot be created without a group. Cancelling the picker while no
                // group is set closes the screen, and in mode 0 the picker opens immediately on
                // entry.
                if (group == null) {
                    try {
                        finish();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (requestCode == 104) {
                if (mode == 2) {
                    finish();
                }
            }
            replaceFirstImage = false;
        }
    }

    /**
     * Routes the close control to the same exit confirmation as the back key.
     */
    public void onClickClose(View v) {
        onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.title = context.getString(R.string.tavajoh);
        confirmDialog.message = "در صورت خروج اطلاعات ذخیره نشده حذف می گردد. آیا خارج می شوید؟";
        confirmDialog.color = context.getResources().getColor(R.color.dialogRed);
        String exitText = context.getString(R.string.khorooj);
        ExitConfirmListener okListener = new ExitConfirmListener(this, confirmDialog, 3);
        confirmDialog.positiveText = exitText;
        confirmDialog.positiveListener = okListener;
        String cancelText = context.getString(R.string.enseraf);
        ExitCancelListener cancelListener = new ExitCancelListener(confirmDialog, 4);
        confirmDialog.negativeText = cancelText;
        confirmDialog.negativeListener = cancelListener;
        confirmDialog.show();
    }

    /**
     * Requires group to be set. It shows the group's name and requests full group details through
     * GroupSelectCallback. The name hint, the commodity-id, guarantee and size-guide rows and
     * their required hints all follow the group's flags. With name suggestion active and
     * suggestion data on the group, it resets the whole name builder and fetches fresh suggestion
     * data, otherwise the plain name field is used.
     */
    public final void applyGroup() {
        selectedGroupText.setText(group.name);
        ApiRequest pr = new GroupRequest(context, 1);
        pr.setGroupUid(group.uid);
        pr.send(new GroupSelectCallback(this));
        // The hint becomes the name label followed by the group's example in parentheses. It is
        // left unchanged when the group has no hint.
        if (group.product_name_hint != null && group.product_name_hint.length() > 0) {
            String name_product = "نام محصول";
            name_product += " ";
            String name_product_example = "( ";
            name_product_example += group.product_name_hint;
            name_product_example += " )";
            name_product += name_product_example;
            nameInput.setHint(name_product);
        }
        if (group.hasCommodityId()) {
            commodityIdFrame.setVisibility(View.VISIBLE);
        } else {
            commodityIdFrame.setVisibility(View.GONE);
        }
        if (group.hasGuarantee()) {
            guaranteeFrame.setVisibility(View.VISIBLE);
        } else {
            guaranteeFrame.setVisibility(View.GONE);
        }
        if (group.isSizeRequired()) {
            sizeGuideLayout.setVisibility(View.VISIBLE);
        } else {
            sizeGuideLayout.setVisibility(View.GONE);
        }
        if (group.isRequiredGuarantee()) {
            guaranteeInput.setHint("گارانتی (الزامی)");
        } else {
            guaranteeInput.setHint("گارانتی");
        }
        if (group.isRequiredCommodityId()) {
            commodityIdInput.setHint("شناسه کالا (الزامی)");
        } else {
            commodityIdInput.setHint("شناسه کالا");
        }
        if (PreferenceStore.getInstance(context).getBoolean("is-active-product-name-suggestion")) {
            nameBuilderCard.setVisibility(View.VISIBLE);
            nameInput.setVisibility(View.GONE);
            if (group.hasSuggestionData()) {
                nameInput.setVisibility(View.GONE);
                // Clearing the model and brand fields fires their watchers, which write empty
                // strings into slots 3 and 2 and rebuild the suggestion before the array is
                // replaced a few lines below.
                nameEditInput.setText("");
                selectedMaterialText.setText("");
                selectedTypeProductText.setText("");
                modelInput.setText("");
                brandInput.setText("");
                suggestionNameText.setText("");
                nameInput.setText("");
                nameParts = new String[]{"", "", "", ""};
                ApiRequest pr2 = new SuggestionDataRequest(context, 1);
                pr2.setGroupUid(group.uid);
                pr2.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String result, JSONObject jsonObject) {
                        // If the response has no suggestion_data object, the exception is only
                        // logged and suggestionData keeps its previous value. Errors from the
                        // request are ignored.
                        try {
                            suggestionData = SuggestionData.parse(jsonObject.getJSONObject("suggestion_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _RESULT_ERROR(int code, String error) {
                    }
                });
            } else {
                nameBuilderCard.setVisibility(View.GONE);
                nameInput.setVisibility(View.VISIBLE);
            }
        } else {
            nameBuilderCard.setVisibility(View.GONE);
            nameInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type 0 edits in-town delivery and type 1 out-town. The dialog is created but not shown, so a
     * caller must call show on ersalDialog afterwards. Both inputs start disabled, and the current
     * status enables and pre-fills only the matching one. For status -1 or any other value no
     * radio starts checked.
     */
    public final void showErsalDialog(int type) {
        if (type == 0) {
            dialogStatus = inTownStatus;
            dialogFixPrice = inTownFixPrice;
            dialogWeight = weight;
        }
        if (type == 1) {
            dialogStatus = outTownStatus;
            dialogFixPrice = outTownFixPrice;
            dialogWeight = weight;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_ersal, null);
        RadioButton estelamRadio = view.findViewById(R.id.estelam_mojodi);
        RadioButton sabetRadio = view.findViewById(R.id.mojoodi);
        RadioButton postRadio = view.findViewById(R.id.post);
        PasazhEditText hazineSabetInput = view.findViewById(R.id.et_hazine_sabet);
        final PasazhEditText vazn_postInput = view.findViewById(R.id.et_vazn_post);
        final TextView title = view.findViewById(R.id.title);
        if (type == 0) {
            title.setText("انتخاب نحوه ارسال درون شهری");
        }
        if (type == 1) {
            title.setText("انتخاب نحوه ارسال برون شهری");
        }
        LinearLayout estelamRow = view.findViewById(R.id.rl_rayegan);
        LinearLayout sabetRow = view.findViewById(R.id.rl_sabet);
        LinearLayout postRow = view.findViewById(R.id.rl_post);
        estelamRow.setOnClickListener(new EstelamRowClickListener(estelamRadio, 8));
        sabetRow.setOnClickListener(new ErsalRowClickListener(sabetRadio, 5));
        postRow.setOnClickListener(new ButtonClickListener(postRadio, 4));
        PasazhTextView ok = view.findViewById(R.id.button_ok);
        PasazhTextView cancel = view.findViewById(R.id.cancel);
        vazn_postInput.setupNumberInput();
        vazn_postInput.setEnabled(false);
        hazineSabetInput.setupNumberInput();
        hazineSabetInput.setEnabled(false);
        estelamRow.requestFocus();
        switch (dialogStatus) {
            case 0:
                estelamRadio.setChecked(true);
                estelamRadio.requestFocus();
                break;
            case 1:
                sabetRadio.setChecked(true);
                hazineSabetInput.setEnabled(true);
                // Status 1 pre-fills the fixed-price input with the current price. Example: a
                // fixed price of 20000 gives "20000".
                hazineSabetInput.setText(dialogFixPrice + "");
                hazineSabetInput.requestFocus();
                vazn_postInput.setEnabled(false);
                vazn_postInput.setText("");
                break;
            case 2:
                postRadio.setChecked(true);
                vazn_postInput.setEnabled(true);
                vazn_postInput.setText(dialogWeight + "");
                vazn_postInput.requestFocus();
                hazineSabetInput.setEnabled(false);
                hazineSabetInput.setText("");
                break;
        }
        try {
            maxProductWeight = PreferenceStore.getInstance(context).getInt("maximum-product-weight");
        } catch (Exception ignored) {
        }
        vazn_postInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A value that cannot be parsed empties the field. A weight above the limit is
                // replaced by the limit, with the cursor moved to the end. Setting the text calls
                // this watcher again, but the new value equals the limit, so that pass changes
                // nothing more. Example: with a limit of 30000, typing 35000 shows a toast and
                // leaves "30000".
                if (vazn_postInput.length() > 0) {
                    try {
                        Integer.parseInt(vazn_postInput.getTextWithoutSeparator());
                    } catch (Exception e) {
                        vazn_postInput.setText("");
                        ToastUtils.show(context, "وزن وارد شده نامعتبر است.");
                        return;
                    }
                    if (vazn_postInput.getTextAsInt() > maxProductWeight) {
                        String message = "وزن مرسوله پستی نمی تواند بیش از ";
                        message += NumberFormatter.format(maxProductWeight);
                        message += " گرم باشد.";
                        ToastUtils.show(context, message);
                        vazn_postInput.setText("" + maxProductWeight);
                        vazn_postInput.setSelection(vazn_postInput.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The post listener receives the two inputs in the opposite order from the other two
        // listeners.
        estelamRadio.setOnClickListener(new EstelamSelectListener(this, estelamRadio, sabetRadio, postRadio, vazn_postInput, hazineSabetInput));
        sabetRadio.setOnClickListener(new SabetSelectListener(this, estelamRadio, sabetRadio, postRadio, vazn_postInput, hazineSabetInput));
        postRadio.setOnClickListener(new PostSelectListener(this, estelamRadio, sabetRadio, postRadio, hazineSabetInput, vazn_postInput));
        // ErsalConfirmListener gets the dialog type and both inputs.
        ok.setOnClickListener(new ErsalConfirmListener(this, type, hazineSabetInput, vazn_postInput));
        cancel.setOnClickListener(new CancelClickListener(this, 5));
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(view);
        ersalDialog = dialog.create();
        ersalDialog.getWindow().setBackgroundDrawable(insetBackground);
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch covers that case. Cancelling the timer drops any pending
        // name-suggestion task.
        try {
            unregisterReceiver(sizeGuideReceiver);
        } catch (Exception ignored) {
        }
        if (nameTimer != null)
            nameTimer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Registration runs on every resume, and any exception is ignored.
        try {
            ReceiverRegistry.register(this, sizeGuideReceiver);
        } catch (Exception ignored) {
        }
        super.onResume();

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The intent and the suggestion data saved here are the two values onCreate restores.
        outState.putParcelable("intent", getIntent());
        outState.putSerializable("suggestionData", suggestionData);
    }

    /**
     * Slot 0 is copied as is. Slots 1 and 2 are trimmed and added after a space, and slot 3 is
     * trimmed and added after the Persian word for "model" surrounded by spaces. Empty slots are
     * skipped. Example: {"A", " B ", "", "D"} gives "A B" followed by the model word and "D".
     */
    public final String buildSuggestedName() {
        String customName = "";
        customName += nameParts[0];
        if (!nameParts[1].equals("")) {
            customName += " ";
            customName += nameParts[1].trim();
        }
        if (!nameParts[2].equals("")) {
            customName += " ";
            customName += nameParts[2].trim();
        }
        if (!nameParts[3].equals("")) {
            customName += " مدل ";
            customName += nameParts[3].trim();
        }
        return customName;
    }

    /**
     * Fills the form from activity.product, which must already be set, and product.group must not
     * be null. The media and price lists are shallow copies made with ArrayList.clone, so the
     * lists can change without touching the product's lists, though the items inside are shared.
     * The media are appended after the add-media item that onCreate already placed in the adapter.
     */
    public static void populateForm(CreateEditProductActivity activity) {
        activity.productImages = (ArrayList<ProductImage>) activity.product.product_images.clone();
        ArrayList<ProductImage> images = activity.productImages;
        try {
            activity.imageAdapter.items.addAll(images);
            activity.imageAdapter.onItemsUpdated(images);
            activity.imageAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
        // A rejected product shows its rejection message in the message frame.
        if (activity.product.isRejected()) {
            activity.messageText.setText(activity.product.message.message);
            activity.messageFrame.setVisibility(View.VISIBLE);
        }
        activity.descriptionInput.setText(activity.product.description);
        try {
            activity.commodityIdInput.setText(activity.product.commodity_id);
        } catch (Exception ignored) {
        }
        try {
            activity.guaranteeInput.setText(activity.product.guarantee);
        } catch (Exception ignored) {
        }
        activity.giftInput.setText(activity.product.gift);
        activity.durationText.setText(activity.product.transmission_duration + " روز");
        activity.priceInput.setText("" + activity.product.price);
        if (activity.product.hasDiscount()) {
            activity.discountInput.setText("" + activity.product.persent_discount);
        }
        // The extra-info section is switched on when the product has technical info, a custom
        // transmission duration or a gift.
        if (activity.product.hasTechnicalInfo() || activity.product.hasCustomTransmissionDuration() || activity.product.hasGift()) {
            activity.moreInfoSwitch.setChecked(true);
        }
        if (activity.product.chane_status == 1) {
            activity.changeSwitch.setChecked(true);
        } else {
            activity.changeSwitch.setChecked(false);
        }
        if (activity.product.namayesh_status == 1) {
            activity.displaySwitch.setChecked(true);
        } else {
            activity.displaySwitch.setChecked(false);
        }
        if (activity.product.size_guide != null && activity.product.size_guide.isActive()) {
            activity.sizeGuideText.setText(activity.product.size_guide.title);
        }
        activity.quantity = activity.product.quantity;
        activity.quantityUnit = activity.product.quantity_unit;
        activity.inTownStatus = activity.product.transmission_in_town_status;
        // The out-town status and price come from ersal_status and hazine_sabet_ersal, and the
        // shared weight comes from vazn.
        activity.outTownStatus = activity.product.ersal_status;
        activity.weight = activity.product.vazn;
        activity.inTownFixPrice = activity.product.transmission_in_town_price;
        activity.outTownFixPrice = activity.product.hazine_sabet_ersal;
        activity.group = activity.product.group;
        activity.productSpecifications = activity.product.product_specifications;
        // Takes the specification definitions from the product's group, which throws if that group
        // is null.
        activity.specifications = activity.group.specifications;
        activity.productPrices = (ArrayList<ProductPrice>) activity.product.product_prices.clone();
        activity.transmissionDuration = activity.product.transmission_duration;
        activity.sizeGuide.id = activity.product.size_guide_id;
        // Renders the delivery texts the same way as updateDeliveryText but from the fields just
        // copied, without going through the weight rule of that method.
        switch (activity.inTownStatus) {
            case 0:
                activity.inTownStatusText.setText(R.string.free);
                activity.inTownDeliveryText.setError(false);
                break;
            case 1:
                activity.inTownStatusText.setText(activity.getString(R.string.fixedPrice) + NumberFormatter.format(activity.inTownFixPrice) + " تومان");
                activity.inTownDeliveryText.setError(false);
                break;
            case 2:
                activity.inTownStatusText.setText(activity.getString(R.string.post) + NumberFormatter.format(activity.weight) + " گرم");
                activity.inTownDeliveryText.setError(false);
                break;
            case -1:
                activity.inTownStatusText.setText("");
                break;
        }
        switch (activity.outTownStatus) {
            case 0:
                activity.outTownStatusText.setText(R.string.free);
                activity.outTownDeliveryText.setError(false);
                break;
            case 1:
                activity.outTownStatusText.setText(activity.getString(R.string.fixedPrice) + NumberFormatter.format(activity.outTownFixPrice) + " تومان");
                activity.outTownDeliveryText.setError(false);
                break;
            case 2:
                activity.outTownStatusText.setText(activity.getString(R.string.post) + NumberFormatter.format(activity.weight) + " گرم");
                activity.outTownDeliveryText.setError(false);
                break;
            case -1:
                activity.outTownStatusText.setText("");
                break;
        }
        activity.updateQuantityText();
        // Runs after group is assigned. With name suggestion active and suggestion data present,
        // it clears the name fields, so the product's name is set after it, in both name views.
        activity.applyGroup();
        // The product name goes into both the plain field and the suggestion text, so it shows
        // whichever name view applyGroup left visible.
        activity.nameInput.setText(activity.product.name);
        activity.suggestionNameText.setText(activity.product.name);
        activity.updateSpecificationText();
    }

    /**
     * Reacts only to the eps_size_guide_remove action, clearing the size-guide row and setting the
     * id to -1.
     */
    private class SizeGuideRemoveReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eps_size_guide_remove")) {
                sizeGuideText.setText("");
                sizeGuide.id = -1;
            }
        }
    }

    /**
     * The target offset is the view's top plus its parent's top, which matches the scroll offset
     * only when the parent sits directly in the scrolled content. Example: a view at 120 inside a
     * parent at 800 scrolls to 920. Posting makes the scroll run after the current layout pass.
     */
    public final void scrollToView(View view) {
        final int relativeTop = view.getTop() + ((View) view.getParent()).getTop();
        scrollView.post(new ScrollToViewRunnable(this, relativeTop));
    }
}
