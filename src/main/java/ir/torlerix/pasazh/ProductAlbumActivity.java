package ir.torlerix.pasazh;

import DataModels.AddToCartClickListener;
import DataModels.CustomSpecification;
import DataModels.LikeClickListener;
import DataModels.Product;
import DataModels.ProductFilter;
import DataModels.ProductSpecification;

import Views.PasazhTextView;

import ui.ImageRemoveListener;
import ui.MoreInfoClickListener;
import ui.ProductCardAdapter;
import ui.ShowcaseRunnable;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cardstack.CardSettings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import base.BaseActivity;

import controllers.AlbumCardStackListener;
import controllers.AlbumController;
import controllers.ProductActionHelper;

import handlers.ShareClickListener;

import java.util.ArrayList;

import helper.PrefsHelper;
import utils.ThemeHelper;

/**
 * A swipeable stack of product cards. Products come from the intent, or are loaded by
 * AlbumController when none are passed.
 */
public class ProductAlbumActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    public ArrayList<Product> products = new ArrayList<>();
    public int currentIndex = 0;
    public CardStackView cardStackView;
    public AlbumController albumController;
    public FloatingActionButton addToCartButton;
    public FloatingActionButton dislikeButton;
    public FloatingActionButton likeButton;
    public RelativeLayout helpLayout;
    public PasazhTextView helpText;
    public ImageView dislikeHelpImage;
    public ImageView likeHelpImage;
    public ImageView helpImage;
    public ProductFilter productFilter;
    public Product product;
    public CustomSpecification customSpecification;
    public ProductSpecification productSpecification;
    public androidx.appcompat.app.AlertDialog dialog;
    public ProductAlbumActivity activity;
    public ProgressBar cartProgressBar;
    public LottieAnimationView shareAnimation;
    public FloatingActionButton shareButton;
    public ProgressBar shareProgressBar;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public ProductActionHelper helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window and the inflated layout pick it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_product);

        activity = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                // Dark Mode
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                // Light Mode
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        cardStackView = findViewById(R.id.cardStackView);
        addToCartButton = findViewById(R.id.fabAddToCart);
        dislikeButton = findViewById(R.id.fabDislike);
        likeButton = findViewById(R.id.fabLike);
        helpLayout = findViewById(R.id.rlHelp);
        helpText = findViewById(R.id.tvHelp);
        dislikeHelpImage = findViewById(R.id.ivDislikeHelp);
        likeHelpImage = findViewById(R.id.ivLikeHelp);
        helpImage = findViewById(R.id.viewHelp);
        cartProgressBar = findViewById(R.id.pbFabCart);
        shareAnimation = findViewById(R.id.lavShare);
        shareButton = findViewById(R.id.fabShare);
        shareProgressBar = findViewById(R.id.pbFabShare);

        if (getIntent().hasExtra("product_filter")) {
            productFilter = (ProductFilter) getIntent().getSerializableExtra("product_filter");
        }

        if (getIntent().hasExtra("products")) {
            products = (ArrayList<Product>) getIntent().getSerializableExtra("products");
        }

        // productFilter stays null without a "product_filter" extra. The resulting exception falls
        // back to the same buttons as a filter without commission.
        try {
            // Commission products show share instead of add-to-cart. Add-to-cart becomes INVISIBLE
            // and keeps its layout space, while share is GONE and takes none.
            if (productFilter.getHasCommission()) {
                addToCartButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                shareAnimation.setVisibility(View.VISIBLE);
            }else{
                addToCartButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                shareAnimation.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            addToCartButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            shareAnimation.setVisibility(View.GONE);
        }

        albumController = new AlbumController(activity);
        albumController.productFilter = productFilter;
        albumController.products = products;

        albumController.firstTime = true;

        likeButton.setOnClickListener(new LikeClickListener(this, 9));
        dislikeButton.setOnClickListener(new MoreInfoClickListener(this, 8));
        addToCartButton.setOnClickListener(new AddToCartClickListener(this, 8));
        shareButton.setOnClickListener(new ShareClickListener(this, 8));

        // Card stack setup
        albumController.cardStackView = cardStackView;
        // The manager is stored on the controller and set on the view. The settings below change
        // this same instance.
        CardStackLayoutManager manager = albumController.layoutManager = new CardStackLayoutManager(albumController.context, new AlbumCardStackListener(albumController));
        albumController.cardStackView.setLayoutManager(manager);
        CardStackLayoutManager layoutManager = albumController.layoutManager;
        CardSettings settings = layoutManager.settings;
        settings.stackMode = 2;
        settings.translationInterval = 7.0F;
        settings.scaleInterval = 0.93F;
        layoutManager.settings.visibleCount = 4;
        // An adapter is created only if the controller has none yet. It starts empty and is filled
        // by one of the branches below.
        if (albumController.adapter == null) {
            albumController.adapter = new ProductCardAdapter(albumController.context, new ArrayList<>());
            albumController.adapter.albumController = albumController;
        }
        // Products passed in the intent are shown directly. An empty list makes the controller
        // load them instead.
        if (albumController.products.size() > 0) {
            albumController.adapter.setProducts(albumController.products);
        } else {
            albumController.loadProducts();
        }
        ProductCardAdapter adapter = albumController.adapter;
        // The remove listener is attached before the adapter goes to the view.
        adapter.imageRemoveListener = new ImageRemoveListener(albumController);
        albumController.cardStackView.setAdapter(adapter);

        // The help is shown only on first visit. The key is stored before the help runs, so an
        // interrupted help is not shown again.
        if (PrefsHelper.getValue(this, "showcase_album_swipe_help") == null) {
            PrefsHelper.putValue(this, "showcase_album_swipe_help", "showcase_album_swipe_help");

            // A clickable overlay consumes touches, so taps on the help do not reach the cards
            // beneath.
            helpLayout.setClickable(true);

            // Help sequence
            helpLayout.postDelayed(new ShowcaseRunnable(this, 6), 200);
        }
    }

    /**
     * Restores the share button after a share attempt: the animation is shown again, the spinner
     * hidden, and the button enabled.
     */
    public final void resetShareButton() {
        shareAnimation.setVisibility(View.VISIBLE);
        shareProgressBar.setVisibility(View.GONE);
        shareButton.setEnabled(true);
    }

    /**
     * Restores the cart icon and hides its spinner. The button's enabled state is left unchanged.
     */
    public final void resetCartButton() {
        addToCartButton.setImageResource(R.drawable.bottom_navigation_cart_active);
        cartProgressBar.setVisibility(View.GONE);
    }
}
