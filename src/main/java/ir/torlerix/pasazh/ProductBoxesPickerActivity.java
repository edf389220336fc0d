/*
 * Lets the user browse product groups level by level and search products, opening
 * ProductPickerActivity with a ProductFilter for a search or a leaf group. loadGroup sets the
 * current group, then binds a cached server response or requests one; bindData parses it into the
 * groups, advertise and parent fields that setupAdapter hands to a new GroupBoxesAdapter. Adapter
 * clicks on non-leaf groups and the back key, while a parent group is known, call loadGroup again,
 * so navigation runs through that one method. Responses stay in groupCache for the activity's
 * lifetime, so revisiting a level needs no request.
 */
package ir.torlerix.pasazh;

import DataModels.Advertise;
import DataModels.Group;
import DataModels.ProductFilter;

import Views.EditTextFont;

import ui.adapters.GroupBoxesAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.UiUtils;
import utils.KeyboardUtils;
import utils.ToastUtils;

import helpers.PreferenceStore;
import storage.History;

import webservice.callbacks.ResponseCallback;
import webservice.requests.GetGroupRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductBoxesPickerActivity extends AppCompatActivity {
    private RecyclerView recycler;
    /**
     * Same object as this; kept so lambdas can hand the activity to KeyboardUtils.
     */
    private ProductBoxesPickerActivity activity;
    private ArrayList<Group> groups;
    private CardView preLoader;
    private EditTextFont searchBox;
    private ImageButton finishButton;
    private View clearSearchButton;
    /**
     * Parent of the level on screen, taken from the response; when non-null, back navigates to it
     * instead of closing.
     */
    private Group parentGroup;
    /**
     * Level currently shown, or null at the top; a search is limited to it.
     */
    private Group selectedGroup;
    private Context context;
    private Advertise advertise;
    private ArrayList<Group> subGroups;

    // server responses keyed by group uid, 0 for the top level
    private Map<Integer, JSONObject> groupCache = new HashMap<>();

    /**
     * Only created when the stored preference flag is true, so it may stay null; onDestroy checks
     * for that.
     */
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView, so the layout is inflated only after the
        // locale call.
        UiUtils.setLocale(this, "en");

        super.onCreate(savedInstanceState);

        context = this;
        activity = this;

        setContentView(R.layout.activity_product_boxes_picker);

        // From API 23 the light status bar flag is used; older versions get a colour from UiUtils
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else
            UiUtils.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);

        recycler = (RecyclerView) findViewById(R.id.recyclerView);
        searchBox = (EditTextFont) findViewById(R.id.search);
        clearSearchButton = findViewById(R.id.clear_search);
        preLoader = (CardView) findViewById(R.id.preLoader);
        finishButton = (ImageButton) findViewById(R.id.finish);

        clearSearchButton.setOnClickListener(view -> clearSearch(view));

        // Starts hidden because the box is empty; afterTextChanged shows it once text is entered.
        clearSearchButton.setVisibility(View.GONE);

        // A group passed in the intent opens the picker at that level; without one, null loads the
        // top level.
        Group group = null;
        if (getIntent().hasExtra("group"))
            group = (Group) getIntent().getSerializableExtra("group");

        loadGroup(group);

        searchBox.setOnEditorActionListener((textView, i, keyEvent) -> {
            return onSearchAction(textView, i, keyEvent);
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (searchBox.length() > 0)
                    clearSearchButton.setVisibility(View.VISIBLE);
                else
                    clearSearchButton.setVisibility(View.GONE);
            }
        });

        finishButton.setOnClickListener(view -> onFinishClicked(view));

        try {
            // Loads the server address plus /all-categories into a hidden WebView; any exception
            // here is swallowed so the picker still opens.
            if (PreferenceStore.getInstance(context).getBoolean("is-open-search-web-page-in-background")) {
                mWebView = new WebView(context);
                mWebView.setVisibility(View.GONE);
                mWebView.setWebViewClient(new WebViewClient());
                mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
                mWebView.loadUrl(PreferenceStore.getInstance(context).getString("server-address") + "/all-categories");
            }
        } catch (Exception ex) {
        }

    }

    private void clearSearch(View view) {
        if (searchBox.length() > 0)
            searchBox.setText("");
    }

    /**
     * Only editor action id 3 runs a search; any other id returns false so the default handling
     * goes on.
     */
    private boolean onSearchAction(TextView textView, int i, KeyEvent keyEvent) {

        if (i == 3) {

            // The trimmed text is read again for the filter, so history and filter get the same
            // value.
            History.addSearch(context, searchBox.getTrimmedText());

            KeyboardUtils.hide(activity);

            Intent intent = new Intent(context, ProductPickerActivity.class);

            ProductFilter productFilter = new ProductFilter();
            productFilter.search_key = searchBox.getTrimmedText();
            if (selectedGroup != null)
                productFilter.newGroup = selectedGroup;

            intent.putExtra("productFilter", productFilter);

            startActivity(intent);

            // The box is cleared 500 ms after the new activity starts, once the filter has already
            // copied the text.
            searchBox.postDelayed(() -> clearSearchText(), 500);

            return true;
        }
        return false;
    }

    private void clearSearchText() {
        searchBox.setText("");
    }

    private void onFinishClicked(View view) {
        finish();
    }

    /**
     * Each group change goes through here, updating selectedGroup and the hint before data
     * arrives, so a search made during loading already uses the new group.
     */
    private void loadGroup(Group group) {

        selectedGroup = group;

        preLoader.setVisibility(View.VISIBLE);

        if (group == null)
            searchBox.setHint("جستجو در همه گروه ها");
        else
            searchBox.setHint("جستجو در " + group.name);

        // The cache key is the group uid, or 0 for the top level; for example uid 12 is stored
        // under 12 and a second visit binds from the map without a request.
        int gId = 0;
        if (group != null)
            gId = group.uid;

        JSONObject mResponse = groupCache.get(gId);
        if (mResponse != null) {
            bindData(mResponse);
            return;
        }

        GetGroupRequest getGroupAccess = new GetGroupRequest(context);
        if (group != null)
            getGroupAccess.setGroupId(group.uid);
        // The callback needs an effectively final copy of the key.
        int finalGId = gId;
        getGroupAccess.send(new ResponseCallback() {
            @Override
            public void onSuccess(String error_code, JSONObject response) {

                // Stored before binding, so bindData's catch block can find this same response and
                // remove it again.
                groupCache.put(finalGId, response);

                bindData(response);

            }

            @Override
            public void onFailure(int t, String error_code) {
                // On failure nothing is cached, so the next loadGroup for this group sends a new
                // request.
                preLoader.setVisibility(View.GONE);
                ToastUtils.show(context, error_code);
            }
        });

    }

    private void bindData(JSONObject response) {

        // The preloader is hidden first so it disappears even when parsing throws, which empties the
        // list and drops the cached response.
        preLoader.setVisibility(View.GONE);

        try {

            // Both lists are parsed from the same groups array, giving the adapter two separate
            // lists.
            groups = Group.parse(response.getJSONArray("groups"));
            subGroups = Group.parse(response.getJSONArray("groups"));

            if (response.has("advertise"))
                advertise = Advertise.parse(response.getJSONObject("advertise"));
            else
                advertise = null;

            // A missing up_handel_group clears parentGroup, so back at that level falls through to
            // the default behaviour.
            if (response.has("up_handel_group"))
                parentGroup = Group.parse(response.getJSONObject("up_handel_group"));
            else
                parentGroup = null;

            setupAdapter();

        } catch (JSONException e) {
            e.printStackTrace();
            // Removes a map entry holding this response, so a later visit fetches again instead of
            // reusing bad data.
            groupCache.values().remove(response);
            recycler.setAdapter(null);
        }

    }

    private void setupAdapter() {

        // A new layout manager and adapter are made on every bind, so the list shows only the
        // latest level.
        recycler.setLayoutManager(new LinearLayoutManager(context));

        GroupBoxesAdapter adapter = new GroupBoxesAdapter(context, groups, subGroups);

        adapter.onSubGroupClickListener = (group, i) -> onSubGroupClick(group, i);
        adapter.onGroupClickListener = (group, i) -> onGroupClick(group, i);

        adapter.parentGroup = parentGroup;

        adapter.setAdvertise(advertise);

        recycler.setAdapter(adapter);
    }

    /**
     * A leaf opens the product list filtered to that group and is recorded in history after the
     * activity starts; a non-leaf group is drilled into with loadGroup.
     */
    private void onSubGroupClick(Group group, int i) {

        if (group.isLeaf()) {
            Intent intent = new Intent(context, ProductPickerActivity.class);

            ProductFilter productFilter = new ProductFilter();
            productFilter.newGroup = group;
            intent.putExtra("productFilter", productFilter);

            startActivity(intent);

            History.addGroup(context, group);

        } else {
            loadGroup(group);
        }

    }

    /**
     * Behaves the same as onSubGroupClick, for the adapter's group rows.
     */
    private void onGroupClick(Group group, int i) {

        if (group.isLeaf()) {
            Intent intent = new Intent(context, ProductPickerActivity.class);

            ProductFilter productFilter = new ProductFilter();
            productFilter.newGroup = group;
            intent.putExtra("productFilter", productFilter);

            startActivity(intent);
            History.addGroup(context, group);
        } else {
            loadGroup(group);
        }

    }

    /**
     * Closes the activity in the same way as the finish button.
     */
    public void onClickClose(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Set to null after destroy so no other code uses the destroyed view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level while the server reports a parent; only at the top does the
        // activity close.
        if (parentGroup != null)
            loadGroup(parentGroup);
        else
            super.onBackPressed();
    }
}
