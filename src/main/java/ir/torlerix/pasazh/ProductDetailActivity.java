/*
 * Shows one product's detail page and its like, bookmark, share, follow and link actions. The
 * Product arrives serialized, either through saved state or through the launching intent.
 * setupViews draws what is already known: name, prices, thumbnails and the main image. The action
 * buttons stay disabled until ProductApi.fetchDetails answers. That response fills in the rest of
 * the page and starts a chain of follow-up requests. Like and bookmark taps update the screen and
 * then wait on ConnectivityHelper.checkConnection callbacks, while the liked and bookmarked fields
 * hold the current state.
 */
package ir.torlerix.pasazh;

import Views.ButtonFont;
import Views.CircleImageView;
import Views.OptimizedNetworkImageView;
import Views.TextViewFont;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Calendar;

import lecho.lib.hellocharts.view.LineChartView;
import api.CommentsLoader;
import api.ConnectivityHelper;
import api.FollowButtonController;
import api.ProductApi;
import DataModels.Product;
import util.AppConfigHolder;
import util.BitmapHolder;
import util.ImageFileHelper;
import utils.NetworkSingleton;
import util.LocaleHelper;
import util.ToastHelper;
import util.dialog.ImagePickerDialog;
import util.dialog.MessageDialog;

public class ProductDetailActivity extends AppCompatActivity {
    Context context;
    Activity activity;
    Product product;
    CardView similarCard, otherProductsCard, statsCard;
    NestedScrollView scrollView;
    RecyclerView lastProductsList, similarProductsList;
    ImageButton likeButton, shareButton, wishlistButton, optionsButton;
    ImagePickerDialog optionsDialog;
    ImageView productImage;
    AppCompatDelegate delegate;
    ButtonFont shopInfoButton;
    private ButtonFont onlineBuyButton;
    private TextViewFont updateTimeText;
    /**
     * This is looked up only in showLikeCount, so it stays null until the first details response
     * arrives. The like handlers depend on that lookup having run.
     */
    private TextViewFont likeCountText;
    private View onlineSellHolder, shopInfoHolder;
    LineChartView chartView;
    private TextViewFont shippingCostText;
    private View shippingCostHolder;
    LinearLayout mainInfoHolder;
    private TextViewFont viewCountText;
    private TextViewFont followText;
    private TextViewFont unfollowText;
    private TextViewFont descriptionText;
    private TextViewFont groupNameText;
    /**
     * Display width in pixels. setupViews measures it, and applyProductImage uses it to scale the
     * main image's height.
     */
    private int screenWidth;
    private Bitmap productBitmap;
    private ImageView returnIcon, originalIcon;
    private Drawable backgroundDrawable;
    private OptimizedNetworkImageView thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5;
    private TextViewFont productNameText, priceText, oldPriceText;
    private LinearLayout technicalInfoHolder, descriptionHolder, linkHolder;
    private TextViewFont technicalInfoText, linkText;
    private CircleImageView shopLogo;
    private TextViewFont shopNameText;
    /**
     * These mirror the icons on screen. The show methods and the wishlist callbacks set them, and
     * the click handlers read them to decide which way to toggle.
     */
    private boolean liked = false, bookmarked = false;
    boolean imageLoaded = false;
    /**
     * Set when a like tap starts and cleared in the connection callback. Taps made before that
     * callback fires are ignored.
     */
    boolean likeInProgress = false;
    /**
     * Becomes true once the first details response arrives.
     */
    boolean dataLoaded = false;
    private CardView commentsCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The English locale is applied before super.onCreate, as in the app's other screens.
        LocaleHelper.setLocale(this,"en");
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Makes the status bar transparent so the page can draw behind it.
        LocaleHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDarkTransparent);//transparent status bar
        setContentView(R.layout.activity_product_detail);

        productImage = (ImageView) findViewById(R.id.productImageasli);
        productNameText = (TextViewFont) findViewById(R.id.product_name_fa);
        descriptionText = (TextViewFont) findViewById(R.id.description);
        priceText = (TextViewFont) findViewById(R.id.et_product_price);
        oldPriceText = (TextViewFont) findViewById(R.id.et_product_oldprice);
        thumbnail1 = (OptimizedNetworkImageView) findViewById(R.id.img1);
        thumbnail2 = (OptimizedNetworkImageView) findViewById(R.id.img2);
        thumbnail3 = (OptimizedNetworkImageView) findViewById(R.id.img3);
        thumbnail4 = (OptimizedNetworkImageView) findViewById(R.id.img4);
        thumbnail5 = (OptimizedNetworkImageView) findViewById(R.id.img5);
        likeButton = (ImageButton) findViewById(R.id.ib_like);
        shareButton = (ImageButton) findViewById(R.id.ib_share);
        optionsButton = (ImageButton) findViewById(R.id.ib_option_icon);
        wishlistButton = (ImageButton) findViewById(R.id.ib_wishlist);
        scrollView = (NestedScrollView) findViewById(R.id.nsv);
        technicalInfoText = (TextViewFont) findViewById(R.id.tv_technical_info);
        technicalInfoHolder = (LinearLayout) findViewById(R.id.ll_technical_info);
        linkText = (TextViewFont) findViewById(R.id.tv_link);
        linkHolder = (LinearLayout) findViewById(R.id.ll_link);
        shopLogo = (CircleImageView) findViewById(R.id.cim_shop_logo);
        shopNameText = (TextViewFont) findViewById(R.id.tv_shop_name);
        lastProductsList = (RecyclerView) findViewById(R.id.rv_last_10_products);
        similarProductsList = (RecyclerView) findViewById(R.id.rv_simular_products);
        similarCard = (CardView) findViewById(R.id.cv_moshabhe);
        otherProductsCard = (CardView) findViewById(R.id.cv_other_products);
        shopInfoButton = (ButtonFont) findViewById(R.id.bf_shop_info);
        onlineBuyButton = (ButtonFont) findViewById(R.id.bf_online_buy);
        updateTimeText = (TextViewFont) findViewById(R.id.tv_update_time);
        onlineSellHolder = findViewById(R.id.fl_online_sell);
        shopInfoHolder = findViewById(R.id.fl_shop_info);
        mainInfoHolder = (LinearLayout) findViewById(R.id.main_info_holder);
        viewCountText = (TextViewFont) findViewById(R.id.tv_view_count);
        followText = (TextViewFont) findViewById(R.id.tv_follow);
        unfollowText = (TextViewFont) findViewById(R.id.tv_unfollow);
        descriptionHolder = (LinearLayout) findViewById(R.id.ll_description);
        groupNameText = (TextViewFont) findViewById(R.id.tv_group_name);
        chartView = (LineChartView) findViewById(R.id.chart);
        statsCard = (CardView) findViewById(R.id.cardViewAmarBazdid);
        returnIcon = (ImageView) findViewById(R.id.returnProduct);
        originalIcon = (ImageView) findViewById(R.id.aslProduct);
        shippingCostText = (TextViewFont) findViewById(R.id.tv_hazine_ersal);
        shippingCostHolder = findViewById(R.id.holder_hazine_ersal);
        commentsCard = (CardView) findViewById(R.id.cardViewComments);

        // Saved state takes priority over the intent, so a recreated activity uses the product it
        // stored in onSaveInstanceState. With neither source the app restarts at SplashActivity.
        // The return then skips the rest of onCreate, which would otherwise dereference a null
        // product.
        if (savedInstanceState != null && savedInstanceState.containsKey("product")) {
            product = (Product) savedInstanceState.getSerializable("product");
        } else if (getIntent() != null && getIntent().hasExtra("product")) {
            product = (Product) getIntent().getSerializableExtra("product");
        } else {
            startActivity(new Intent(context, SplashActivity.class));
            finish();
            return;
        }

        similarCard.setVisibility(View.GONE);
        otherProductsCard.setVisibility(View.GONE);

        // Needs product to be set. It also measures screenWidth before sizing the main image.
        setupViews();
        // Like, bookmark, share, the main image and the options button stay off until the details
        // arrive. The like handlers rely on likeCountText, which is only found in showLikeCount.
        setActionButtonsEnabled(false);
        productImage.setEnabled(false);
        optionsButton.setEnabled(false);
        mainInfoHolder.setVisibility(View.GONE);

        // The handler ignores the response string and renders from the product's fields.
        // refreshFollowState then starts the chain: fetchStatus, fetchStatus again, then
        // fetchDetails twice more.
        ProductApi.fetchDetails(context, product, new RequestHelper.OnResponseListener() {
            @Override
            public void onResponse(String response) {
                dataLoaded = true;
                showProductDetails();
                showGroupName();
                showShopInfo();
                showViewCount();
                showLikeCount();
                loadComments();
                refreshFollowState();
                mainInfoHolder.setVisibility(View.VISIBLE);
                productImage.setEnabled(true);
                optionsButton.setEnabled(true);
                setActionButtonsEnabled(true);
            }
        });

        shopInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOpenShop(v);
            }
        });
        // Opens HelpActivity with website set to online. onClickBazgasht does the same with
        // website set to bazgasht.
        onlineBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailActivity.this, HelpActivity.class);
                intent.putExtra("website", "online");
                startActivity(intent);
            }
        });
    }

    /**
     * Passes this product and the comments card to CommentsLoader.
     */
    final void loadComments() {
        CommentsLoader.load(context, product, commentsCard);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate checks first, so a recreated activity skips the
        // intent.
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }

    private void setActionButtonsEnabled(boolean enable) {
        wishlistButton.setEnabled(enable);
        likeButton.setEnabled(enable);
        shareButton.setEnabled(enable);
    }

    /**
     * Hides the stats card, then starts a connection check whose response handler does nothing.
     */
    final void hideStatsCard() {
        statsCard.setVisibility(View.GONE);
        ConnectivityHelper.checkConnection(context, new RequestHelper.OnResponseListener() {
            @Override
            public void onResponse(String s) {

            }
        });
    }

    final void showGroupName() {
        // Joins the group and subgroup names, for example Clothing and Shoes give "Clothing /
        // Shoes". Both group and subGroup must be non-null.
        groupNameText.setText(product.group.name + " / " + product.subGroup.name);
    }

    /**
     * First link of the chain. Its fetchStatus response calls loadFollowState, which leads on to
     * setupFollowButtons, loadLikeState and finally loadBookmarkState.
     */
    final void refreshFollowState() {
        ProductApi.fetchStatus(context, product, new RequestHelper.OnResponseListener() {
            @Override
            public void onResponse(String response) {
                loadFollowState();
            }
        });
    }

    /**
     * Marks the product liked and shows the red heart. When animate is true it also plays
     * shrink_to_middle.
     */
    private void showLikedState(boolean animate) {
        liked = true;
        likeButton.setImageResource(R.drawable.icon_heart_red);
        if (animate)
            likeButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle));
    }

    /**
     * Clears the liked flag and restores the grey outline heart, without animation.
     */
    final void showUnliked() {
        liked = false;
        likeButton.setImageResource(R.drawable.icon_heart_outline_gray);
    }

    /**
     * Third link of the chain: after another fetchDetails it moves on to loadBookmarkState.
     */
    final void loadLikeState() {
        ProductApi.fetchDetails(context, product, new RequestHelper.OnResponseListener() {
            @Override
            public void onResponse(String response) {
                loadBookmarkState();
            }
        });
    }

    /**
     * Marks the product bookmarked and shows the green check icon. When animate is true it plays
     * the same shrink animation as the like button.
     */
    final void showBookmarkedState(boolean animate) {
        bookmarked = true;
        wishlistButton.setImageResource(R.drawable.icon_bookmark_check_green);
        if (animate)
            wishlistButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle));
    }

    /**
     * Clears the bookmarked flag and restores the grey outline icon.
     */
    final void showNotBookmarked() {
        bookmarked = false;
        wishlistButton.setImageResource(R.drawable.icon_bookmark_outline_plus_gray);
    }

    final void showViewCount() {
        // Appending "" turns the number into a String, so the CharSequence overload of setText is
        // used. An int argument would be read as a resource ID.
        viewCountText.setText(product.getViewCount() + "");
    }

    final void showLikeCount() {
        // The view is looked up here rather than in onCreate. Appending "" avoids the resource-ID
        // overload of setText, as in showViewCount.
        likeCountText = (TextViewFont) findViewById(R.id.tv_like_count);
        likeCountText.setText(product.likeCount + "");
    }

    /**
     * Second link of the chain. After a second fetchStatus it binds the follow buttons and moves
     * on to loadLikeState.
     */
    final void loadFollowState() {
        ProductApi.fetchStatus(context, product, new RequestHelper.OnResponseListener() {
            @Override
            public void onResponse(String s) {
                setupFollowButtons();
                loadLikeState();
            }
        });

    }

    /**
     * Last link of the chain; its response handler does nothing.
     */
    final void loadBookmarkState() {
        ProductApi.fetchDetails(context, product, new RequestHelper.OnResponseListener() {
            @Override
            public void onResponse(String s) {
            }
        });
    }

    final void showShopInfo() {
        // The logo is loaded through the shared image loader from NetworkSingleton.
        shopLogo.setImageUrl(product.shop.getLogoUrl(context), NetworkSingleton.getInstance(context).getImageLoader());
        shopNameText.setText(product.shop.name);
    }

    /**
     * Each optional text section is hidden when its string is empty and is filled and shown
     * otherwise. description, technicalInfo and link must be non-null because length() is called
     * on them.
     */
    final void showProductDetails() {
        if (product.description.length() == 0) {
            descriptionHolder.setVisibility(View.GONE);
        } else {
            descriptionText.setText(product.description);
            descriptionHolder.setVisibility(View.VISIBLE);
        }

        if (product.technicalInfo.length() == 0) {
            technicalInfoHolder.setVisibility(View.GONE);
        } else {
            technicalInfoText.setText(product.technicalInfo);
            technicalInfoHolder.setVisibility(View.VISIBLE);
        }

        if (product.link.length() == 0) {
            linkHolder.setVisibility(View.GONE);
        } else {
            linkText.setText(product.link);
            linkHolder.setVisibility(View.VISIBLE);
        }

        // shippingType chooses the shipping row's content. 0, 2 and 3 show fixed Persian labels,
        // and -1 hides the row. 1 shows shippingCost with digit grouping plus the price unit, so
        // 25000 becomes 25,000 under an English locale. Any other value leaves the row's text
        // unchanged.
        int shippingCost = product.shippingType;
        switch (shippingCost) {
            case 0:
                shippingCostText.setText("رایگان");
                break;
            case -1:
                shippingCostHolder.setVisibility(View.GONE);
                break;
            case 1:
                shippingCostText.setText(String.format("%,d", product.shippingCost) + context.getString(R.string.price_unit));
                break;
            case 2:
                shippingCostText.setText("طبق تعرفه پست");
                break;
            case 3:
                shippingCostText.setText("پس کرایه");
                break;
        }

        updateTimeText.setText(product.getUpdateTime());
        shopInfoHolder.setVisibility(View.VISIBLE);
        // An online sale shows the buy row and the return icon. The original icon also needs the
        // shop's original flag to equal 1.
        if (product.onlineSale == 1) {
            onlineSellHolder.setVisibility(View.VISIBLE);
            returnIcon.setVisibility(View.VISIBLE);
            if (product.shop.original == 1) {
                originalIcon.setVisibility(View.VISIBLE);
            } else {
                originalIcon.setVisibility(View.GONE);
            }
        } else {
            onlineSellHolder.setVisibility(View.GONE);
            returnIcon.setVisibility(View.GONE);
            originalIcon.setVisibility(View.GONE);
        }

        // Posted rather than called directly, so it runs after the current UI-thread work, once
        // the sections just shown have been laid out. This puts the page back at its top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Fills in what is known before the network response: screen width, name, prices, thumbnails,
     * click targets and the main image.
     */
    private void setupViews() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        productNameText.setText(product.name);
        // With a discount, the list price is shown struck through and getFinalPrice is shown as
        // the price. %,d groups digits, for example 1250000 becomes 1,250,000 under an English
        // locale.
        if (product.discount != 0) {
            oldPriceText.setVisibility(View.VISIBLE);
            oldPriceText.setText(String.format("%,d", product.price));

            oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.setText(String.format("%,d", product.getFinalPrice()) + context.getString(R.string.price_unit));
        } else {
            oldPriceText.setVisibility(View.GONE);
            priceText.setText(String.format("%,d", product.price) + context.getString(R.string.price_unit));
        }

        // Each of the five thumbnail slots is hidden when its image name is empty. The index
        // passed to getImageUrl matches the slot number.
        if (product.image1.length() > 0)
            thumbnail1.setImageUrl(product.getImageUrl(context, 1), NetworkSingleton.getInstance(context).getImageLoader());
        else
            thumbnail1.setVisibility(View.GONE);

        if (product.image2.length() > 0)
            thumbnail2.setImageUrl(product.getImageUrl(context, 2), NetworkSingleton.getInstance(context).getImageLoader());
        else
            thumbnail2.setVisibility(View.GONE);

        if (product.image3.length() > 0)
            thumbnail3.setImageUrl(product.getImageUrl(context, 3), NetworkSingleton.getInstance(context).getImageLoader());
        else
            thumbnail3.setVisibility(View.GONE);

        if (product.image4.length() > 0)
            thumbnail4.setImageUrl(product.getImageUrl(context, 4), NetworkSingleton.getInstance(context).getImageLoader());
        else
            thumbnail4.setVisibility(View.GONE);

        if (product.image5.length() > 0)
            thumbnail5.setImageUrl(product.getImageUrl(context, 5), NetworkSingleton.getInstance(context).getImageLoader());
        else
            thumbnail5.setVisibility(View.GONE);

        // Each thumbnail opens ImageViewerActivity with the URL for its own slot.
        thumbnail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra(ImageViewerActivity.IMAGE_ADDRESS, product.getImageUrl(context, 1));
                startActivity(intent);
            }
        });

        thumbnail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra(ImageViewerActivity.IMAGE_ADDRESS, product.getImageUrl(context, 2));
                startActivity(intent);
            }
        });

        thumbnail3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra(ImageViewerActivity.IMAGE_ADDRESS, product.getImageUrl(context, 3));
                startActivity(intent);
            }
        });

        thumbnail4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra(ImageViewerActivity.IMAGE_ADDRESS, product.getImageUrl(context, 4));
                startActivity(intent);
            }
        });
        thumbnail5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra(ImageViewerActivity.IMAGE_ADDRESS, product.getImageUrl(context, 5));
                startActivity(intent);
            }
        });

        // BitmapHolder.bitmap is a static handoff. It is taken once and then cleared, so a later
        // detail screen cannot pick up this image. Without it, the bitmap comes from
        // ImageFileHelper.loadBitmap("1").
        if (BitmapHolder.bitmap != null) {
            productBitmap = BitmapHolder.bitmap;
            BitmapHolder.bitmap = null;
        } else {
            productBitmap = ImageFileHelper.loadBitmap("1");
        }

        // Deletes 1.jpg from the root of external storage before the bitmap is applied. The return
        // value of delete is not checked.
        File file = new File(Environment.getExternalStorageDirectory() + "/1.jpg");
        file.delete();
        // Relies on screenWidth, which is measured at the top of this method.
        applyProductImage(productBitmap);
        productImage.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);

        // Tapping the main image opens image 1 in ImageViewerActivity, the same as the first
        // thumbnail.
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra(ImageViewerActivity.IMAGE_ADDRESS, product.getImageUrl(context, 1));
                startActivity(intent);
            }
        });
    }

    /**
     * A like is shown at once: red heart and count plus one. An unlike lowers the count at once
     * but restores the outline icon only in the connection callback. likeInProgress blocks new
     * taps until that callback clears it.
     */
    public void onClickLike(View v) {
        if (!likeInProgress) {
            likeInProgress = true;
            if (!liked) {
                showLikedState(true);
                incrementLikeCount();
                ConnectivityHelper.checkConnection(context, new RequestHelper.OnResponseListener() {
                    @Override
                    public void onResponse(String s) {
                        likeInProgress = false;
                    }
                });
            } else {
                decrementLikeCount();
                ConnectivityHelper.checkConnection(context, new RequestHelper.OnResponseListener() {
                    @Override
                    public void onResponse(String s) {
                        showUnliked();
                        likeInProgress = false;
                    }
                });
            }
        }
    }

    /**
     * Works from the displayed text, for example "12" becomes "11". Integer.parseInt throws
     * NumberFormatException if the text is not a plain integer.
     */
    final void decrementLikeCount() {
        likeCountText.setText((Integer.parseInt(likeCountText.getText().toString()) - 1) + "");
    }

    /**
     * Works from the displayed text, for example "12" becomes "13".
     */
    final void incrementLikeCount() {
        likeCountText.setText((Integer.parseInt(likeCountText.getText().toString()) + 1) + "");
    }

    /**
     * Builds a plain-text message and offers it through a chooser. It contains the product name, a
     * fixed Persian invitation line, a link ending in the shop slug and product id, and the
     * download link from AppConfigHolder.
     */
    public void onClickShare(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String text = product.name + "\n\n" +
                "شما به دیدن این محصول در پاساژ دعوت شده اید" + "\n" +
                "http://p.shop.example/" + product.shop.slug + "/" + product.id + "\n\n" +
                "دانلود اپ پاساژ برای اندروید" + "\n" +
                AppConfigHolder.getInstance(context).downloadLink + "\n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    /**
     * Adding a bookmark shows the check icon immediately. Removing one waits for the connection
     * callback before the flag and the icon change.
     */
    public void onClickWishlist(View view) {
        if (!bookmarked) {
            showBookmarkedState(true);
            ConnectivityHelper.checkConnection(context, new RequestHelper.OnResponseListener() {
                @Override
                public void onResponse(String s) {
                    bookmarked = true;
                }
            });
        } else {
            ConnectivityHelper.checkConnection(context, new RequestHelper.OnResponseListener() {
                @Override
                public void onResponse(String s) {
                    bookmarked = false;
                    showNotBookmarked();
                }
            });
        }
    }

    public void onClickOpenShop(View view) {
        // The intent is built now with the shop uid, but the shop screen opens only when the
        // connection check responds. final lets the callback capture the intent.
        final Intent intent = new Intent(context, ShopActivitiy.class);
        intent.putExtra("shop_uid", product.shop.uid);
        ConnectivityHelper.checkConnection(context, new RequestHelper.OnResponseListener() {
            @Override
            public void onResponse(String s) {
                startActivity(intent);
            }
        });
    }

    final void setupFollowButtons() {
        // A new FollowButtonController is created on each call. It binds the follow and unfollow
        // texts to the product's shop and is set up with false.
        FollowButtonController followButtonController = new FollowButtonController(context, followText, unfollowText, product.shop);
        followButtonController.setup(false);
    }

    /**
     * Index 0 shows the same toast as onClickChane. Index 1 builds the same message and chooser as
     * onClickShare.
     */
    public void onClickOptionsIcon(View view) {
        optionsDialog = new ImagePickerDialog(context);
        String[] options = new String[]{"گزارش محصول", "اشتراک گذاری"};
        optionsDialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ToastHelper.show(context, getString(R.string.Chane));
                        break;
                    case 1:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        String text = product.name + "\n\n" +
                                "شما به دیدن این محصول در پاساژ دعوت شده اید" + "\n" +
                                "http://p.shop.example/" + product.shop.slug + "/" + product.id + "\n\n" +
                                "دانلود اپ پاساژ برای اندروید" + "\n" +
                                AppConfigHolder.getInstance(context).downloadLink + "\n";
                        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share using"));
                        break;
                }
            }
        });
        optionsDialog.show();
    }

    public void onClickChane(View v) {
        ToastHelper.show(context, getString(R.string.Chane));
    }

    /**
     * Opens ProductPickerActivity with this product's group and subgroup as extras.
     */
    public void onClickOnGroupRow(View view) {
        Intent intent = new Intent(context, ProductPickerActivity.class);
        intent.putExtra("group", product.group);
        intent.putExtra("subGroup", product.subGroup);
        startActivity(intent);
    }

    public void onClickLinkRow(View v) {
        final String url;
        if (product.link.startsWith("http://") || product.link.startsWith("https://"))
            url = product.link;
        else
            url = "http://" + product.link;

        // The dialog cannot be dismissed by back or by an outside touch. Its single button is the
        // only way out: it dismisses the dialog and opens the URL with ACTION_VIEW.
        final MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setCancelable(false);
        messageDialog.setTitle("توجه");
        messageDialog.setMessage("کاربر گرامی شما در حال خروج از پاساژ هستید. پاساژ هیچ گونه مسئولیتی در قبال محتوا و یا پرداخت آنلاین در این لینک ندارد.");
        messageDialog.setPositiveButton("متوجه شدم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                messageDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        messageDialog.setButtonColor(Color.RED);
        messageDialog.show();
    }

    /**
     * Sizes the main image's height to the bitmap's aspect ratio at full screen width. For an
     * 800×600 bitmap on a 1080-pixel screen, 600/800 = 0.75, giving a height of 810. A null bitmap
     * leaves the view as laid out and imageLoaded false.
     */
    private void applyProductImage(Bitmap bitmap) {
        if (bitmap != null) {
            backgroundDrawable = new BitmapDrawable(bitmap);
            Float productImageRatio = ((float) backgroundDrawable.getIntrinsicHeight() / (float) backgroundDrawable.getIntrinsicWidth());
            ViewGroup.LayoutParams layoutParams = productImage.getLayoutParams();
            layoutParams.height = (int) (productImageRatio * screenWidth);
            productImage.setLayoutParams(layoutParams);
            productImage.setBackground(backgroundDrawable);
            imageLoaded = true;
        }
    }

    /**
     * HOUR_OF_DAY runs from 0 to 23, so this returns true from 9 through 23. For example, 21 gives
     * true and 8 gives false.
     */
    final boolean isLateHour() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        return hourOfDay < 0 || hourOfDay > 8;
    }

    public void onClickBazgasht(View view) {
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("website", "bazgasht");
        startActivity(intent);
    }

}
