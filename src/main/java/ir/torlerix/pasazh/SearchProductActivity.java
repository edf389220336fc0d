/*
 * Search screen for products and shops. It fills the search box from intent extras, loads past and
 * popular searches into two chip groups, and shows autocomplete suggestions and matching shops as
 * the user types. Text changes are debounced with a Timer whose task hops back to the UI thread.
 * fetchSuggestions passes its parsed response to the static showSuggestions, which toggles the
 * suggestion and shop cards. startProductSearch builds or reuses the ProductFilter, applies the
 * group and any pendingGroup, and opens ProductPickerActivity. The watcher, refreshHistoryChips
 * and showSuggestions all set the visibility of the history holder and the cards, so whichever
 * runs last decides what shows.
 */
package ir.torlerix.pasazh;

import DataModels.Group;
import DataModels.ProductFilter;
import DataModels.RetryClickListener;
import DataModels.SearchHistory;
import DataModels.SearchSuggestion;
import DataModels.Shop;

import Views.CircleImageView;
import Views.PasazhEditText;
import Views.PasazhImageView;
import Views.PasazhTextView;

import common.HistoryChipClickListener;
import common.PopularHistoryClickListener;
import common.ShopClickListener;
import common.SuggestionAdapter;
import common.SuggestionClickListener;
import a.TextFormatter2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import actions.DelayedSearchRunnable;
import listeners.InTownRowListener;
import listeners.OnPriceRowClickListener;
import runnables.SearchRunnable;

import base.BaseActivity;

import actions.OnCloseClickListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import listeners.HistorySearchCallback;
import listeners.SearchActionListener;

import api.ApiCallback;

import org.json.JSONObject;

import helper.TokenHelper;
import utils.KeyboardUtils;
import utils.ThemeHelper;

import requests.HistoryRequest;
import requests.SuggestionRequest;

public class SearchProductActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public SearchProductActivity activity;
    public SearchProductActivity currentActivity;

    /**
     * Empty by default, so the length check in onCreate works when the intent carries no searchKey
     * extra.
     */
    public String searchKey = "";
    public Group group;
    public ProductFilter productFilter;
    /**
     * A group for the next startProductSearch only: it takes precedence over group and is cleared
     * once that search starts.
     */
    public Group pendingGroup;

    /**
     * popularHistories is read by showSuggestions to hide the history holder; histories is read by
     * the text watcher to reopen that holder when the box is cleared.
     */
    public ArrayList<SearchHistory> popularHistories = new ArrayList<>();
    public ArrayList<SearchHistory> histories = new ArrayList<>();

    public LinearLayout searchHistoryHolder;
    public ChipGroup popularChipGroup;
    public ChipGroup historyChipGroup;
    public CardView searchHistoryCard, shopSuggestionCard;
    public ImageView deleteHistoryIcon;

    public ImageButton finishButton;
    public PasazhTextView moreShopText;
    public RecyclerView suggestionRecycler;
    public LinearLayout shopSuggestionHolder;
    /**
     * Set from has_more_shops in the suggestion response just before showSuggestions runs, which
     * reads it to show or hide moreShopText.
     */
    public boolean hasMoreShops;
    public View clearSearch;
    public CardView searchSuggestionCard;
    public PasazhEditText searchEditText;

    /**
     * Holds at most one pending timer: each text change cancels the previous one before scheduling
     * anew, and onDestroy cancels whatever is left.
     */
    public Timer debounceTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Theme work runs before super.onCreate and setContentView, so it is done before the
        // layout is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        activity = this;
        currentActivity = this;

        ThemeHelper.updateLocale(this, getResources().getConfiguration());

        setContentView(R.layout.activity_search_product);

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

        searchEditText = (PasazhEditText) activity.findViewById(R.id.search);
        clearSearch = activity.findViewById(R.id.clear_search);
        finishButton = (ImageButton) findViewById(R.id.ibFinish);
        suggestionRecycler = (RecyclerView) findViewById(R.id.rvSearchSuggestion);

        searchHistoryHolder = (LinearLayout) findViewById(R.id.llSearchHistoryHolder);
        NestedScrollView searchHistoryScroll = (NestedScrollView) findViewById(R.id.nsvSearchHistory);
        popularChipGroup = (ChipGroup) findViewById(R.id.chipGroupPop);
        historyChipGroup = (ChipGroup) findViewById(R.id.chipGroupHis);
        searchHistoryCard = (CardView) findViewById(R.id.cvSearchHistory);
        deleteHistoryIcon = (ImageView) findViewById(R.id.ivDeleteSearchHistory);
        shopSuggestionCard = (CardView) findViewById(R.id.cvShopSuggestionHolder);
        moreShopText = (PasazhTextView) findViewById(R.id.tvMoreShop);
        shopSuggestionHolder = (LinearLayout) findViewById(R.id.llShopSuggestion);


        finishButton.setOnClickListener(new OnCloseClickListener(this, 5));

        searchSuggestionCard = (CardView) findViewById(R.id.cvSearchSuggestionHolder);

        // The clear button and both overlays start hidden; the extras handling below and the text
        // watcher turn them on as needed.
        clearSearch.setVisibility(View.GONE);

        searchSuggestionCard.setVisibility(View.GONE);
        searchHistoryHolder.setVisibility(View.GONE);

        clearSearch.setOnClickListener(new RetryClickListener(this, 9));

        if (getIntent().hasExtra("searchKey")) {
            searchKey = getIntent().getStringExtra("searchKey");
        }

        if (getIntent().hasExtra("group")) {
            group = (Group) getIntent().getSerializableExtra("group");
        }

        if (getIntent().hasExtra("product_filter")) {
            productFilter = (ProductFilter) getIntent().getSerializableExtra("product_filter");
        }

        // A previous filter's search_key goes into the box with the cursor at the end, and
        // suggestions are fetched directly, because the text watcher is attached only later and so
        // does not react to this setText.
        if (productFilter != null) {
            String search_key = productFilter.search_key;
            if (search_key != null) {
                searchEditText.setText(search_key);
                searchEditText.setSelection(searchEditText.getText().length());
                clearSearch.setVisibility(View.VISIBLE);
                fetchSuggestions();
            }
        }

        // Inside a group the hint names the group and the shop and history panels stay hidden;
        // otherwise a fixed store-wide hint is used.
        if (group != null) {
            searchEditText.setHint(TextFormatter2.begin("جستجو در ").append(group.name).toString());
            shopSuggestionCard.setVisibility(View.GONE);
            searchHistoryHolder.setVisibility(View.GONE);
        } else {
            searchEditText.setHint("جستجو در پاساژ . . .");
        }

        // Runs after the filter block, so a non-empty searchKey extra replaces any text taken from
        // productFilter.search_key; unlike that path, it fetches no suggestions.
        if (searchKey.length() > 0) {
            searchEditText.setText(searchKey);
            searchEditText.setSelection(searchEditText.length());
            clearSearch.setVisibility(View.VISIBLE);
        }

        searchEditText.setOnEditorActionListener(new SearchActionListener(this));

        //  auto complete search
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box: an empty box hides the clear
                // button and both suggestion cards, and brings back the history holder only if
                // histories has entries.
                if (searchEditText.length() > 0) {   //if on search already appeared a text
                    clearSearch.setVisibility(View.VISIBLE);
                } else {    //if not any text on search bar
                    clearSearch.setVisibility(View.GONE);
                    if (histories.size() > 0) {
                        searchHistoryHolder.setVisibility(View.VISIBLE);
                    }
                    searchSuggestionCard.setVisibility(View.GONE);
                    shopSuggestionCard.setVisibility(View.GONE);
                }

                // Debounce: typing "a", "b", "c" 100 ms apart cancels the first two timers, so a
                // single SearchRunnable fires 500 ms after "c".
                if (debounceTimer != null) {
                    debounceTimer.cancel();
                    debounceTimer = null;
                }

                // wait 500 ms after the last change before acting on the text
                debounceTimer = new Timer();
                debounceTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the Timer's own background thread, so the search
                        // work is posted to the UI thread, where views may be touched.
                        runOnUiThread(new SearchRunnable(SearchProductActivity.this, 4));
                    }
                }, 500);
            }
        });

        searchEditText.performClick();
        // Asks for the search history, with top searches included, using the box text as it stands
        // once the extras are applied; the response goes to HistorySearchCallback with this
        // activity.
        HistoryRequest historyRequest = new HistoryRequest(activity, 1);
        historyRequest.setToken(TokenHelper.getClientToken(activity));
        historyRequest.setSearchKey(searchEditText.getTrimmedText());
        historyRequest.addParam("include_top_search_histories", 1);
        historyRequest.send(new HistorySearchCallback(this));

        deleteHistoryIcon.setOnClickListener(new OnPriceRowClickListener(this, 9));
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling closes the screen.
        KeyboardUtils.hideKeyboard(currentActivity);
        super.onBackPressed();
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute calls; it shares
     * the back-press path.
     */
    public void onClickClose(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending debounce, so no SearchRunnable is posted to the UI thread after the
        // activity is gone.
        if (debounceTimer != null) {
            debounceTimer.cancel();
            debounceTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Rebuilds both chip groups from scratch on each call, so repeated calls never duplicate
     * chips; the holder is shown only while the trimmed box text is empty.
     */
    public final void refreshHistoryChips(ArrayList<SearchHistory> histories, ArrayList<SearchHistory> popularHistories) {
        if (searchEditText.getTrimmedText().equals("")) {
            searchHistoryHolder.setVisibility(View.VISIBLE);
        } else {
            searchHistoryHolder.setVisibility(View.GONE);
        }
        popularChipGroup.removeAllViews();
        // The group is mirrored and each chip is mirrored again, so chips flow from the opposite
        // edge while their own text and icon still read normally.
        popularChipGroup.setScaleX(-1);
        for (SearchHistory history : popularHistories) {
            View hisItem = LayoutInflater.from(activity).inflate(R.layout.item_search_popular_history, null);
            PasazhTextView text = hisItem.findViewById(R.id.tvChip);
            PasazhImageView icon = hisItem.findViewById(R.id.ivIcon);
            text.setText(history.key);
            // An empty icon_url hides the icon view instead of loading an image.
            if (!history.icon_url.equals("")) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageUrl(history.icon_url);
            } else {
                icon.setVisibility(View.GONE);
            }
            hisItem.setScaleX(-1);
            hisItem.setOnClickListener(new PopularHistoryClickListener(this, history, 2));
            popularChipGroup.addView(hisItem);
        }
        historyChipGroup.removeAllViews();
        historyChipGroup.setScaleX(-1);
        // The personal history card disappears when the list is empty, while the popular group is
        // always rebuilt, even to zero chips.
        if(histories.size() > 0){
            searchHistoryCard.setVisibility(View.VISIBLE);
            for (SearchHistory history : histories) {
                View hisItem = LayoutInflater.from(activity).inflate(R.layout.item_search_popular_history, null);
                PasazhTextView text = hisItem.findViewById(R.id.tvChip);
                PasazhImageView icon = hisItem.findViewById(R.id.ivIcon);
                text.setText(history.key);
                if (!history.icon_url.equals("")) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageUrl(history.icon_url);
                } else {
                    icon.setVisibility(View.GONE);
                }
                hisItem.setScaleX(-1);
                hisItem.setOnClickListener(new HistoryChipClickListener(this, history, 3));
                historyChipGroup.addView(hisItem);
            }
        } else {
            searchHistoryCard.setVisibility(View.GONE);
        }
    }

    /**
     * Static and given the activity explicitly. suggestions must not be null because its size is
     * read; shops may be null, which hides the shop card just as an empty list does.
     */
    public static void showSuggestions(SearchProductActivity activity, ArrayList<SearchSuggestion> suggestions, ArrayList<Shop> shops) {

        if (shops != null && shops.size() > 0) {
            activity.shopSuggestionCard.setVisibility(View.VISIBLE);
            if (activity.hasMoreShops) {
                activity.moreShopText.setVisibility(View.VISIBLE);
            } else {
                activity.moreShopText.setVisibility(View.GONE);
            }
            // Old rows are removed first, so each response replaces the shop list rather than
            // adding to it.
            activity.shopSuggestionHolder.removeAllViews();
            activity.shopSuggestionHolder.setVisibility(View.VISIBLE);
            for (Shop shop : shops) {
                View shopItem = LayoutInflater.from(activity.activity).inflate(R.layout.item_search_suggestion_shop, null);
                CircleImageView shopLogo = (CircleImageView) shopItem.findViewById(R.id.civShop);
                PasazhTextView shopName = (PasazhTextView) shopItem.findViewById(R.id.tvShopName);

                shopLogo.setImageUrl(shop.getShopLogoAddress());
                shopName.setText(shop.name);
                shopItem.setOnClickListener(new ShopClickListener(activity, shop, 3));
                activity.shopSuggestionHolder.addView(shopItem);
            }
        } else {
            activity.shopSuggestionCard.setVisibility(View.GONE);
        }

        activity.moreShopText.setOnClickListener(new InTownRowListener(activity, 7));
        // A fresh layout manager and adapter are set on each call, replacing the previous
        // suggestion list.
        activity.suggestionRecycler.setLayoutManager(new LinearLayoutManager(activity.activity));
        SuggestionAdapter adapter = new SuggestionAdapter(suggestions);
        adapter.onItemClick = new SuggestionClickListener(activity, 6);
        activity.suggestionRecycler.setAdapter(adapter);
        // With popular searches present, showing suggestions hides the history holder so the two
        // panels do not stack.
        if (activity.popularHistories.size() > 0) {
            activity.searchHistoryHolder.setVisibility(View.GONE);
        }
        if (suggestions.size() > 0) {
            activity.searchSuggestionCard.setVisibility(View.VISIBLE);
        } else {
            activity.searchSuggestionCard.setVisibility(View.GONE);
        }
    }

    /**
     * The search text comes in as a parameter rather than from the box, so a tapped suggestion or
     * chip can start a search with its own text.
     */
    public final void startProductSearch(String autocompleteText) {
        if (this.searchEditText.getTrimmedText().equals("")) {
            searchSuggestionCard.setVisibility(View.GONE);
            shopSuggestionCard.setVisibility(View.GONE);
        }
        KeyboardUtils.hideKeyboard(currentActivity);

        // The filter object is kept across searches, so values set on it earlier, such as the
        // group, carry into later searches unless replaced here.
        Intent it = new Intent(activity, ProductPickerActivity.class);

        if(productFilter==null){
            productFilter = new ProductFilter();
        }
        productFilter.search_key = autocompleteText;
        // pendingGroup is applied last and therefore wins. With group A and pendingGroup B, this
        // search runs in B; since pendingGroup is then cleared, the next one goes back to A.
        if (group != null) {
            productFilter.setGroup(group);
        }
        if (pendingGroup != null) {
            productFilter.setGroup(pendingGroup);
        }
        pendingGroup = null;

        // Reset on every search, so a reused filter never starts the picker on a later page.
        productFilter.page = 1;
        it.putExtra("productFilter", productFilter);
        startActivity(it);

        // DelayedSearchRunnable gets this activity and the same text, and runs one second later on
        // the edit text's message queue, after the picker has been started.
        searchEditText.postDelayed(new DelayedSearchRunnable(this, autocompleteText, 1), 1000);
    }

    public final void fetchSuggestions() {
        // Uses the box's trimmed text at call time, asking for matching shops along with the text
        // suggestions.
        SuggestionRequest suggestionRequest = new SuggestionRequest(activity, 1);
        suggestionRequest.addParam("include_shops", 1);
        suggestionRequest.setSearchKey(searchEditText.getTrimmedText());
        suggestionRequest.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String context, JSONObject data) {
                        // A missing key or wrong type in the response throws here and is caught,
                        // so nothing is redrawn and the previous suggestions stay on screen.
                        try {
                            ArrayList<SearchSuggestion> suggestions = SearchSuggestion.parse(data.getJSONArray("suggestions"));
                            ArrayList<Shop> tempArray = Shop.parse(data.getJSONArray("shops"));
                            // Must be assigned before showSuggestions, which reads hasMoreShops
                            // from the activity rather than taking it as a parameter.
                            hasMoreShops = data.getBoolean("has_more_shops");
                            showSuggestions(SearchProductActivity.this, suggestions, tempArray);
                        } catch (Exception e) {

                        }
                    }

                    // An error response leaves the current suggestions and cards as they are.
                    @Override
                    public void _RESULT_ERROR(int errCode, String errText) {

                    }
                });
    }

}
