/*
 * Screen for picking products of one shop, in a mode read from the intent. Mode 1 selects products
 * for a plist and shows a horizontal strip of the chosen items; mode 2 hides that strip and uses
 * its own title and empty texts. onCreate checks the extras, finds the views, applies the mode's
 * settings, then gives a two-column grid to ProductListBuilder. The builder gets the shop filter,
 * the empty and progress views, and a ProductSelectionCallback on this activity.
 */
package ir.torlerix.pasazh;

import DataModels.BackClickListener;
import DataModels.Plist;
import DataModels.Shop;

import Views.PasazhTextView;

import common.MoreInfoClickListener;
import common.SelectedItemRemoveListener;
import common.SelectedProductsAdapter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.util.ArrayList;

import utils.ThemeHelper;

import products.ProductListBuilder;
import products.ProductSelectionCallback;

public class SelectProductActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    public SelectProductActivity activity;
    public Plist plist;
    /**
     * Read from the "mode" extra. 0 is the default when the extra is absent, and finish is called
     * for it; 1 also calls finish without a plist; 2 needs only the shop.
     */
    public int mode;

    public SelectProductActivity activityRef;

    public Shop shop;

    public RecyclerView productList;
    public RecyclerView selectedList;

    public PasazhTextView subtitleText, emptyTitleText, emptyHintText, titleText;
    public ImageButton backButton;
    public View progressBar, emptyState;

    public CardView bottomBox;

    /**
     * Created only in mode 1; in other modes it stays null.
     */
    public SelectedProductsAdapter selectedAdapter;

    public SelectProductActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product);

        activity = this;
        activityRef = this;

        ThemeHelper.updateLocale(this, getResources().getConfiguration());

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23 (M), so older devices get a
        // plain status bar colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isLightTheme(activity)) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // make top status bar [white & icons dark]
            } else {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        mode = getIntent().getIntExtra("mode", DEFAULT_MODE);

        shop = (Shop) getIntent().getSerializableExtra("shop");

        // finish is called when any required extra is missing: a plist in mode 1, or the shop in
        // every mode.
        if (mode == 1) {
            plist = (Plist) getIntent().getSerializableExtra("plist");
            if (plist == null) {
                finish();
            }
        }

        if (mode == 0) {
            finish();
        }

        if (shop == null) {
            finish();
        }

        productList = (RecyclerView) findViewById(R.id.recyclerViewProducts);
        selectedList = (RecyclerView) findViewById(R.id.recyclerViewSelectedProducts);
        titleText = (PasazhTextView) findViewById(R.id.tvSave);
        backButton = (ImageButton) findViewById(R.id.ibFinish);
        progressBar = findViewById(R.id.progressBar);
        emptyState = findViewById(R.id.rlEmpty);
        bottomBox = (CardView) findViewById(R.id.cvBottomBoxHolder);
        subtitleText = (PasazhTextView) findViewById(R.id.tvPageTitle);
        emptyTitleText = (PasazhTextView) findViewById(R.id.tvEmpty);
        emptyHintText = (PasazhTextView) findViewById(R.id.tvEmptyHint);

        // The bottom box, empty view and progress bar start hidden; the empty and progress views
        // are handed to the builder below.
        bottomBox.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        titleText.setVisibility(View.GONE);

        if (mode == 1) {
            // Horizontal with reverseLayout set to true, so the selected items are laid out
            // starting from the far end of the strip.
            selectedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true));
            selectedAdapter = new SelectedProductsAdapter();
            selectedAdapter.onItemRemove = new SelectedItemRemoveListener(this, 7);
            selectedList.setAdapter(selectedAdapter);

            emptyHintText.setVisibility(View.VISIBLE);
        }
        if (mode == 2){
            selectedList.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            subtitleText.setText("انتخاب محصول");
            emptyTitleText.setText(R.string.string_no_active_prodcut_to_showing);
            emptyHintText.setVisibility(View.GONE);
        }

        // Products are shown two per row.
        productList.setLayoutManager(new GridLayoutManager(activity,2));

        ProductListBuilder productListBuilder = new ProductListBuilder(activity);
        productListBuilder.pageType = 6;
        productListBuilder.filter.setShop(shop);
        // Only products of this shop that have stock are listed, and each can be selected.
        productListBuilder.filter.setOnlyHasQuantity(true);
        productListBuilder.selectionEnabled = true;
        // With a plist, products already in it are left out and special prices are not displayed.
        if (plist != null) {
            productListBuilder.filter.setPlist(plist);
            productListBuilder.filter.setOnlyProductsNotInPlist(true);
            productListBuilder.specialPriceDisplay = false;
        }
        productListBuilder.productSelectionListener = new ProductSelectionCallback(this);
        productListBuilder.emptyView = emptyState;
        productListBuilder.progressView = progressBar;
        // loadOnInit is set before attachTo, so the builder is already configured to load the
        // first page when it attaches to the list.
        productListBuilder.loadOnInit = true;
        productListBuilder.attachTo(productList);

        titleText.setOnClickListener(new MoreInfoClickListener(this, 9));
        backButton.setOnClickListener(new BackClickListener(this, 9));
    }

}
