/*
 * Shows a list of products for the user to pick from, driven by a ProductListController that
 * onCreate configures, seeds with a ProductFilter and starts. The filter comes from the intent, or
 * is a new one with the default sort. The filter's group is then looked up on the server by uid or
 * url name so the filter label and title can show its name. A filter returned through
 * onActivityResult, or a group-selection broadcast, changes the controller's filter, reloads the
 * list and refreshes the labels, title and empty message. The sort panel is an overlay whose open
 * state lives in sortPanelOpen, so Back closes it before leaving the screen.
 */
package ir.torlerix.pasazh;

import listeners.CloseClickListener;
import DataModels.Group;
import DataModels.ProductFilter;
import DataModels.ProductListListener;
import DataModels.ProductSort;

import Views.PasazhTextView;

import a.GlobalNotificationClickListener;
import a.ProductItemListener;
import a.EstelamRowClickListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import d.NationalCardClickListener;
import d.EnterClickListener;
import d.ProductLoadingListener;
import d.BusinessNationalCardClickListener;

import e.FilterClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import viewutils.ViewFinder;

import lk.SortClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;

import helpers.PreferenceStore;
import s.ProductListController;

import a.TextFormatter2;

import api.ApiRequest;
import api.ApiCallback;

import productapi.ProductListRequest;

import analytics.Analytics;

import base.BaseActivity;

public class ProductPickerActivity extends BaseActivity {
    public static final int initialIndex = 0;
    public ImageButton finishButton;
    public PasazhTextView filterTextView;
    public PasazhTextView sortTextView;
    public LinearLayout sortPanel;
    public ImageView sortArrow;
    public View backgroundView;
    public RecyclerView recyclerView;
    /**
     * Self-reference set first thing in onCreate; anonymous callbacks and listeners use it as
     * their Context.
     */
    public ProductPickerActivity activity;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    /**
     * Filter the screen started with, which is also handed to the controller. Once
     * onActivityResult installs a returned filter, the controller holds a different object, so
     * current state must be read from listController.productFilter.
     */
    public ProductFilter productFilter;
    public CardView preLoader;
    /**
     * Loads and shows the list. Its productFilter is the state that the title, filter label, sort
     * label and empty message are derived from.
     */
    public ProductListController listController;
    public View emptyView;
    public ProgressBar progressBar;
    public PasazhTextView titleTextView;
    public RelativeLayout searchLayout;
    public PasazhTextView emptyTextView;
    public PasazhTextView researchTextView;
    public PasazhTextView searchAtTextView;
    public LinearLayout sortHolder;
    public ExtendedFloatingActionButton albumFab;
    public RelativeLayout filterLayout;
    public RelativeLayout sortLayout;

    /**
     * onBackPressed reads this to decide whether Back only closes the sort panel; hideSortPanel
     * resets it to false.
     */
    public boolean sortPanelOpen = false;
    /**
     * Sort options built into sortHolder in onCreate; null when ViewFinder returns none, and
     * clearSortSelection then throws on the null list.
     */
    public ArrayList<ProductSort> productSorts;
    public CardView filterCard;
    /**
     * Exists only when the background-page preference is on; onDestroy destroys it and sets it
     * back to null.
     */
    public WebView myWebView;

    public void onClickClose(View v) {
        // Ends the screen without setting a result here.
        finish();
    }

    public final void updateTitle() {
        // The search key takes priority over the group. An empty key falls back to the group name,
        // and with neither, the title is left as it is. If reading the key throws, for example on
        // a null key, the catch shows the group name instead.
        try {
            if (this.listController.productFilter.search_key.length() > 0) {
                this.titleTextView.setText(this.listController.productFilter.search_key);
                // The "search at" label is hidden only for a search, and nothing in this class
                // shows it again.
                this.searchAtTextView.setVisibility(View.GONE);
            } else if (this.listController.productFilter.getGroup() != null) {
                this.titleTextView.setText(this.listController.productFilter.getGroup().name);
            }
        } catch (Exception e) {
            this.titleTextView.setText(this.listController.productFilter.getGroup().name);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Activity.RESULT_OK (-1) for request 103 is handled; any other result leaves the
        // list and labels untouched. data must carry a "productFilter" extra.
        if (resultCode == -1 && requestCode == 103) {
            this.listController.productFilter = (ProductFilter) data.getSerializableExtra("productFilter");
            // The new filter is in place before reload, so the list loads with it. The labels are
            // then read from the same object.
            this.listController.reload();
            this.filterTextView.setText(this.listController.productFilter.getTitle());
            this.sortTextView.setText(this.listController.productFilter.getProductSort().getTitle());
            try {
                // Every sort row is cleared first, then only the row whose id matches the filter's
                // sort is marked. Any exception here, such as a null sort list, is swallowed so
                // the title and empty message still update.
                clearSortSelection();
                for (ProductSort sort : this.productSorts) {
                    if (sort.id == this.listController.productFilter.getProductSort().id) {
                        sort.setSelected(this.activity, true);
                    }
                }
            } catch (Exception e) {
            }
            updateTitle();
            updateEmptyMessage();
        }
    }

    @Override
    public final void onDestroy() {
        // The WebView is destroyed before super.onDestroy and the reference is dropped, so a
        // second call finds it null and skips this.
        if (myWebView != null) {
            myWebView.destroy();
            myWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // An open sort panel takes Back for itself and only closes. With the panel closed, normal
        // back handling finishes the screen.
        if (this.sortPanelOpen) {
            hideSortPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so it is in place before
        // the layout is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.activity_product_picker);

        ThemeHelper.applyConfiguration(this.activity, getResources().getConfiguration());
        // Below API 23 the status bar gets the primary dark color. From API 23 on, a dark theme
        // uses the background color, and a light theme keeps its bar color but asks for dark
        // status icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, a flag that needs API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ThemeHelper.setStatusBarColor(this.activity, getWindow(), R.color.colorPrimaryDark);
        } else if (ThemeHelper.isDarkTheme(this.activity)) {
            ThemeHelper.setStatusBarColor(this.activity, getWindow(), R.color.colorBackground);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ImageView filterImageView = (ImageView) findViewById(R.id.filter_imageview);
        this.sortArrow = (ImageView) findViewById(R.id.tartib_imageview);
        this.emptyView = findViewById(R.id.emptyview1);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.backgroundView = findViewById(R.id.background);
        this.sortPanel = (LinearLayout) findViewById(R.id.llSort);
        this.slideInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_in_top);
        this.slideOutAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_out_top);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.filterTextView = (PasazhTextView) findViewById(R.id.tvFilter);
        this.sortTextView = (PasazhTextView) findViewById(R.id.tvSort);
        this.preLoader = (CardView) findViewById(R.id.preLoader);
        this.finishButton = (ImageButton) findViewById(R.id.ibFinish);
        this.filterCard = (CardView) findViewById(R.id.cvHolderFilter);
        this.titleTextView = (PasazhTextView) findViewById(R.id.tvTitle);
        this.searchLayout = (RelativeLayout) findViewById(R.id.rlSearch);
        this.emptyTextView = (PasazhTextView) findViewById(R.id.tvEmpty);
        this.researchTextView = (PasazhTextView) findViewById(R.id.tvResearch);
        this.searchAtTextView = (PasazhTextView) findViewById(R.id.tvSearchAt);
        this.sortHolder = (LinearLayout) findViewById(R.id.llProductSortHolder);
        this.albumFab = (ExtendedFloatingActionButton) findViewById(R.id.fabAlbum);
        this.filterLayout = (RelativeLayout) findViewById(R.id.rlFilter);
        this.sortLayout = (RelativeLayout) findViewById(R.id.rlSort);
        this.finishButton.setOnClickListener(new CloseClickListener(this, 7));
        this.preLoader.setVisibility(View.GONE);
        this.backgroundView.setOnClickListener(new EnterClickListener(this, 10));
        this.searchLayout.setOnClickListener(new NationalCardClickListener(this, 10));
        this.sortPanel.setOnClickListener(new BusinessNationalCardClickListener(this, 9));
        // Every controller setting and listener is assigned before attachRecyclerView, attachFab
        // and start(2) further down.
        this.listController = new ProductListController(this.activity);
        this.listController.layoutMode = 3;
        this.listController.currentPage = 1;
        this.listController.itemMode = 1;
        this.listController.pickerMode = true;
        this.listController.selectable = true;
        if (getIntent().hasExtra("productFilter")) {
            this.productFilter = (ProductFilter) getIntent().getSerializableExtra("productFilter");
            this.listController.productFilter = this.productFilter;
            // A filter passed in can hide the filter button, the sort button or both,
            // independently.
            if (this.productFilter.isNotAllowedFilterAll()) {
                this.filterLayout.setVisibility(View.GONE);
            } else {
                this.filterLayout.setVisibility(View.VISIBLE);
            }
            if (this.productFilter.isNotAllowedFilterSort()) {
                this.sortLayout.setVisibility(View.GONE);
            } else {
                this.sortLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // With no filter passed in, a fresh filter is used, carrying the default sort.
            this.productFilter = new ProductFilter();
            this.productFilter.setProductSort(ViewFinder.getDefaultSort(this.activity));
            this.listController.productFilter = this.productFilter;
        }
        this.listController.filterEnabled = true;
        this.listController.listListener = new ProductListListener(this, 3);
        this.listController.filterHolder = this.filterCard;
        this.listController.emptyView = this.emptyView;
        this.listController.hideFilterHolderOnScroll = true;
        this.listController.progressBar = this.progressBar;
        // productListener is assigned here and again after attachFab. From that later line on, the
        // field holds the ProductLoadingListener.
        this.listController.productListener = new ProductItemListener(this, 3);
        // Reads getGroup().name, so the filter must already have a group at this point.
        updateEmptyMessage();
        this.researchTextView.setOnClickListener(new GlobalNotificationClickListener(this, 12));
        // The mere presence of this extra turns off loadOnInit; its value is not read. It has to
        // be set before start(2) below.
        if (getIntent().hasExtra("do_not_init_load")) {
            this.listController.loadOnInit = false;
        }
        this.listController.attachRecyclerView(this.recyclerView);
        this.listController.attachFab(this.albumFab);
        this.listController.productListener = new ProductLoadingListener(this, 4);
        this.listController.start(2);
        // Resolve the full group by uid or url name so its title can be shown
        if (this.listController.productFilter.group_uid != -1) {
            // group_uid -1 means there is no uid, so a uid lookup is skipped. On success the
            // parsed group replaces the filter's group. On error the labels are still refreshed
            // from whatever group the filter already has.
            ApiRequest request = new ProductListRequest(this.activity, 1);
            request.setUid(this.listController.productFilter.group_uid);
            request.send(new ApiCallback() {
                @Override
                public void _RESULT_OK(String result, JSONObject jsonObject) {
                    try {
                        Group group = Group.parse(jsonObject.getJSONObject("group"));
                        ProductPickerActivity.this.listController.productFilter.setGroup(group);
                        ProductPickerActivity.this.filterTextView.setText(ProductPickerActivity.this.listController.productFilter.getTitle());
                        ProductPickerActivity.this.updateTitle();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void _RESULT_ERROR(int errorCode, String message) {
                    ProductPickerActivity.this.filterTextView.setText(ProductPickerActivity.this.listController.productFilter.getTitle());
                    ProductPickerActivity.this.updateTitle();
                }
            });
        } else if (this.listController.productFilter.group_url_name.length() <= 0 || this.listController.productFilter.group_url_name.equals("all-categories")) {
            this.filterTextView.setText(this.listController.productFilter.getTitle());
            updateTitle();
        } else {
            // Looks up the group by url name. Unlike the uid lookup, an error here updates
            // nothing, so the labels keep their earlier text.
            ApiRequest request = new ProductListRequest(this.activity, 1);
            request.addParam("url_name", "" + this.listController.productFilter.group_url_name);
            request.send(new ApiCallback() {
                @Override
                public void _RESULT_OK(String result, JSONObject jsonObject) {
                    try {
                        Group group = Group.parse(jsonObject.getJSONObject("group"));
                        ProductPickerActivity.this.listController.productFilter.setGroup(group);
                        ProductPickerActivity.this.filterTextView.setText(ProductPickerActivity.this.listController.productFilter.getTitle());
                        ProductPickerActivity.this.updateTitle();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void _RESULT_ERROR(int errorCode, String message) {
                }
            });
        }
        // Shows the filter's sort title, or the default sort's title when the filter leaves the
        // sort to the server (id 0).
        ProductSort currentSort = this.listController.productFilter.getProductSort();
        this.sortTextView.setText((currentSort != null && currentSort.id != 0 ? currentSort : ViewFinder.getDefaultSort(this.activity)).getTitle());
        // Reacts only to the group-selection action. The "bundle" extra must hold a Serializable
        // "group". A group with the same uid as the current one is ignored, so with a current uid
        // of 5, a broadcast of uid 5 does nothing, while uid 7 swaps the group, reloads the list
        // and refreshes the labels.
        Analytics.registerReceiver(this.activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("eps_round_group_selected".equals(intent.getAction())) {
                    Group selectedGroup = (Group) intent.getBundleExtra("bundle").getSerializable("group");
                    // Both the broadcast group and the filter's current group must be non-null
                    // here, since uid is read from each.
                    if (selectedGroup.uid != ProductPickerActivity.this.listController.productFilter.getGroup().uid) {
                        ProductPickerActivity.this.listController.productFilter.setGroup(selectedGroup);
                        ProductPickerActivity.this.listController.reload();
                        ProductPickerActivity.this.filterTextView.setText(ProductPickerActivity.this.listController.productFilter.getTitle());
                        ProductPickerActivity.this.updateTitle();
                    }
                }
            }
        });
        this.filterLayout.setOnClickListener(new FilterClickListener(this, 8));
        this.sortLayout.setOnClickListener(new EstelamRowClickListener(this, 11));

        // One view is added per sort, each with its own SortClickListener bound to that sort. A
        // null or empty list leaves sortHolder's existing children in place.
        this.productSorts = ViewFinder.getSorts(this.activity);
        if (this.productSorts != null && this.productSorts.size() > 0) {
            this.sortHolder.removeAllViews();
            Iterator<ProductSort> it = this.productSorts.iterator();
            while (it.hasNext()) {
                ProductSort productSort = it.next();
                this.sortHolder.addView(productSort.getView(this.activity, new SortClickListener(this, productSort)));
            }
        }

        // Optionally preload the categories web page in a hidden WebView
        try {
            // Runs only when the preference is set. The page is server-address plus
            // "/all-categories", loaded with JavaScript on into a WebView that is never added to
            // the layout. Any failure is ignored, so the screen still opens.
            if (PreferenceStore.getInstance(this.activity).getBoolean("is-open-search-web-page-in-background")) {
                myWebView = new WebView(this.activity);
                myWebView.setVisibility(View.GONE);
                myWebView.setWebViewClient(new WebViewClient());
                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.loadUrl(PreferenceStore.getInstance(this.activity).getString("server-address") + "/all-categories");

            }
        } catch (Exception e3) {
        }
    }

    public final void hideSortPanel() {
        // The flag is cleared first, so Back behaves normally as soon as closing starts.
        this.sortPanelOpen = false;
        // rotation() sets an absolute angle, so the arrow turns to 360 degrees from whatever angle
        // it was at.
        this.sortArrow.animate().rotation(360.0f);
        ((RelativeLayout) this.sortArrow.getParent()).setBackgroundResource(R.color.colorSurface);
        // The listener is replaced on each call. The panel goes GONE only when the slide-out ends,
        // so it stays visible while it animates, whereas the dimmed background is hidden at once.
        this.slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ProductPickerActivity.this.sortPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.sortPanel.startAnimation(this.slideOutAnimation);
        this.backgroundView.setVisibility(View.GONE);
    }

    public final void updateEmptyMessage() {
        // When the group name equals this fixed literal, the empty view shows a string resource
        // and the research link is hidden. Any other name gets a message built around the group
        // name.
        if (this.listController.productFilter.getGroup().name.equals("\u0647\u0645\u0647 \u06af\u0631\u0648\u0647 \u0647\u0627")) {
            this.emptyTextView.setText(R.string.string_product_picker_nullproduct);
            this.researchTextView.setVisibility(View.GONE);
            return;
        }
        this.emptyTextView.setText(TextFormatter2.builder("\u0646\u062a\u06cc\u062c\u0647 \u0627\u06cc \u062f\u0631 \u062f\u0633\u062a\u0647 \u0628\u0646\u062f\u06cc ").append(this.listController.productFilter.getGroup().name).append(" \u06cc\u0627\u0641\u062a \u0646\u0634\u062f.").toString());
        // The research link follows the filter's group permission: hidden when group filtering is
        // not allowed, shown otherwise.
        if (this.listController.productFilter.isNotAllowedFilterGroup()) {
            this.researchTextView.setVisibility(View.GONE);
        } else {
            this.researchTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void clearSortSelection() {
        // productSorts must be non-null. This only unmarks rows, and callers mark the chosen one
        // afterwards.
        Iterator<ProductSort> it = this.productSorts.iterator();
        while (it.hasNext()) {
            it.next().setSelected(this.activity, false);
        }
    }
}
