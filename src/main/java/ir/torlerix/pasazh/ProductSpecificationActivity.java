/*
 * Lets the user choose items from a group's specifications and shows every resulting combination
 * as a checkable row. onCreate takes the group, plus optional specifications and preselected
 * combinations, from the intent, and fetches the specifications by group uid when none are passed.
 * populateSpecifications draws one header per specification, marks items that appear in a
 * preselected combination, then calls buildProductSpecifications. That method forms the cross
 * product of selected items over the first three specifications that have a selection, checks rows
 * equal to a preselected one, and then drops the preselection so it is applied only once.
 * Item-selection broadcasts and each rebuild keep the select-all checkbox in step with the rows.
 */
package ir.torlerix.pasazh;

import DataModels.Group;
import DataModels.ProductSpecification;
import DataModels.Specification;
import DataModels.SpecificationItem;

import Views.PasazhImageView;
import Views.PasazhTextView;

import a.TextFormatter2;
import a.ButtonClickListener;
import a.OnClickAddListener;
import a.OnClickHelpListener;
import a.SpecificationClickListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import lk.EntekhabCheckedListener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;

import u0.SpecificationListRequest;

import api.ApiRequest;
import api.ApiCallback;

import analytics.Analytics;

import utils.ToastUtils;

import base.BaseActivity;

public class ProductSpecificationActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    public ProductSpecificationActivity activity;
    public LinearLayout specificationsHolder;
    public androidx.appcompat.app.AlertDialog dialog;
    public PasazhTextView saveTextView;
    /**
     * Comes from the intent or the server. populateSpecifications marks items on these objects,
     * and each build works on Specification.clone of the list.
     */
    public ArrayList<Specification> specifications;
    public LinearLayout specificationListHolder;
    /**
     * Rows produced by the latest build, and null until the first build that finds a selected
     * item. updateSelectAllState iterates it, so it must be set before that runs.
     */
    public ArrayList<ProductSpecification> productSpecifications;
    /**
     * Starts empty but is replaced by the intent extra, which is null when absent.
     * buildProductSpecifications sets it to null, after which neither item marking nor row
     * checking uses it again.
     */
    public ArrayList<ProductSpecification> preselectedSpecifications = new ArrayList<>();
    public LinearLayout selectAllLayout;
    public CheckBox selectAllCheckBox;
    public ImageButton closeButton;
    public ColorDrawable backgroundDrawable;
    public InsetDrawable insetBackground;
    public LinearLayout itemsHolder;
    /**
     * Recomputes select-all when an item's selection changes. The incoming intent must have a
     * non-null action.
     */
    public BroadcastReceiver selectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eps_specification_item_select_status_changed")) {
                ProductSpecificationActivity.this.updateSelectAllState();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.activity_product_specification);

        ThemeHelper.applyConfiguration(this.activity, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ThemeHelper.setStatusBarColor(this.activity, getWindow(), R.color.colorPrimaryDark);
        } else if (ThemeHelper.isDarkTheme(this.activity)) {
            ThemeHelper.setStatusBarColor(this.activity, getWindow(), R.color.colorBackground);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // A transparent color (0) wrapped with a 24 px inset on every side.
        this.backgroundDrawable = new ColorDrawable(0);
        this.insetBackground = new InsetDrawable(this.backgroundDrawable, 24);
        // Registered before any list exists. A broadcast arriving before the first build that
        // produces rows would reach updateSelectAllState with productSpecifications still null.
        Analytics.registerReceiver(this.activity, this.selectionReceiver);
        this.specificationsHolder = (LinearLayout) findViewById(R.id.llHolderSpecification);
        this.specificationListHolder = (LinearLayout) findViewById(R.id.llHolderSpecificationList);
        this.saveTextView = (PasazhTextView) findViewById(R.id.tvSave);
        this.selectAllLayout = (LinearLayout) findViewById(R.id.llSelectAll);
        this.selectAllCheckBox = (CheckBox) findViewById(R.id.cbSelect);
        this.closeButton = (ImageButton) findViewById(R.id.ibClose);
        this.itemsHolder = (LinearLayout) findViewById(R.id.llSpecificationItemsHolder);
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_left);
        // The slide-in animation on the save button is stretched to 1000 ms.
        animation.setDuration(1000);
        this.saveTextView.startAnimation(animation);
        // finish() does not stop onCreate, so without the extra the null check below is what
        // returns early, after showing the same fixed message again.
        if (!getIntent().hasExtra("group")) {
            ToastUtils.show(this.activity, "\u06af\u0631\u0648\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a");
            finish();
        }
        Group group = (Group) getIntent().getSerializableExtra("group");
        if (group == null) {
            ToastUtils.show(this.activity, "\u06af\u0631\u0648\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a");
            finish();
            return;
        }
        // Each extra is read in its own try. An extra of the wrong type leaves that field as it
        // was.
        try {
            this.specifications = (ArrayList) getIntent().getSerializableExtra("specifications");
        } catch (Exception e) {
        }
        try {
            this.preselectedSpecifications = (ArrayList) getIntent().getSerializableExtra("selectedProductSpecifications");
        } catch (Exception e2) {
        }
        // With no specifications passed, they are fetched by group uid and the views are built in
        // the callback. A JSON error or a request error leaves the screen without specification
        // headers.
        if (this.specifications == null) {
            ApiRequest request = new SpecificationListRequest(this.activity, 1);
            request.setUid(group.uid);
            request.send(new ApiCallback() {
                @Override
                public void _RESULT_OK(String result, JSONObject jsonObject) {
                    try {
                        ProductSpecificationActivity.this.specifications = Specification.parse(jsonObject.getJSONArray("specifications"));
                        ProductSpecificationActivity.this.populateSpecifications();
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void _RESULT_ERROR(int errorCode, String message) {
                }
            });
        } else {
            populateSpecifications();
        }
        this.selectAllLayout.setOnClickListener(new OnClickAddListener(this, 7));
        this.closeButton.setOnClickListener(new ButtonClickListener(this, 6));
        this.saveTextView.setOnClickListener(new OnClickHelpListener(this, 6));
    }

    @Override
    public final void onDestroy() {
        // Unregisters from the activity context; any exception, such as a receiver that is not
        // registered with it, is ignored.
        super.onDestroy();
        Context context = this.activity;
        BroadcastReceiver receiver = this.selectionReceiver;
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    // Builds every combination of the selected items of up to three specifications
    public final void buildProductSpecifications() {
        // Links between specifications are made through specificationChild on the objects that
        // clone returns.
        ArrayList<Specification> specs = Specification.clone(this.specifications);
        ArrayList<Specification> specsWithSelectedItems = new ArrayList<>();
        for (Specification spec : specs) {
            if (spec.hasSelectedItem()) {
                specsWithSelectedItems.add(spec);
            }
        }
        // With nothing selected, the rows are hidden and the method returns early, so
        // productSpecifications and the row views keep whatever the previous build left.
        if (specsWithSelectedItems.size() == 0) {
            this.itemsHolder.setVisibility(View.GONE);
            return;
        }
        this.itemsHolder.setVisibility(View.VISIBLE);
        // The first selected specification heads a chain; the second becomes its child and the
        // third its grandchild. A fourth or later one is left out of the combinations.
        Specification spec = specsWithSelectedItems.get(0);
        if (specsWithSelectedItems.size() >= 2) {
            spec.specificationChild = specsWithSelectedItems.get(1);
        }
        if (specsWithSelectedItems.size() >= 3) {
            spec.specificationChild.specificationChild = specsWithSelectedItems.get(2);
        }
        this.productSpecifications = new ArrayList<>();
        // Only selected items are crossed. With A and B selected in the first specification and X
        // and Z in the second, and no third, the rows are A-X, A-Z, B-X and B-Z. Adding a third
        // specification with one selected item gives the same four rows, each with a third item.
        for (SpecificationItem item1 : spec.specification_items) {
            if (!item1.isSelected) {
                continue;
            }
            if (spec.specificationChild != null) {
                Specification level2 = spec.specificationChild;
                for (SpecificationItem item2 : level2.specification_items) {
                    if (!item2.isSelected) {
                        continue;
                    }
                    if (level2.specificationChild != null) {
                        Specification level3 = level2.specificationChild;
                        for (SpecificationItem item3 : level3.specification_items) {
                            if (!item3.isSelected) {
                                continue;
                            }
                            // A three-item row is added only when the third specification has no
                            // child of its own.
                            if (level3.specificationChild == null) {
                                ProductSpecification ps = new ProductSpecification();
                                ps.setSpecification_item_1(item1);
                                ps.setSpecification_item_2(item2);
                                ps.setSpecification_item_3(item3);
                                this.productSpecifications.add(ps);
                            }
                        }
                    } else {
                        ProductSpecification ps = new ProductSpecification();
                        ps.setSpecification_item_1(item1);
                        ps.setSpecification_item_2(item2);
                        this.productSpecifications.add(ps);
                    }
                }
            } else {
                ProductSpecification ps = new ProductSpecification();
                ps.setSpecification_item_1(item1);
                this.productSpecifications.add(ps);
            }
        }
        if (this.preselectedSpecifications != null) {
            // A built row is checked when it equals any preselected combination, which is a nested
            // scan of every pair.
            for (ProductSpecification pre : this.preselectedSpecifications) {
                for (ProductSpecification ps : this.productSpecifications) {
                    if (pre.equals(ps)) {
                        ps.setChecked(true);
                    }
                }
            }
        }
        this.preselectedSpecifications = null;
        // All old rows are removed before the new ones are added, so rebuilding never duplicates
        // rows.
        this.specificationListHolder.removeAllViews();
        for (ProductSpecification ps : this.productSpecifications) {
            this.specificationListHolder.addView(ps.getPickerView(this.activity));
        }
        updateSelectAllState();
    }

    public final void populateSpecifications() {
        // Marking happens on this.specifications before the build clones it, so the clone is
        // expected to carry the marked items. Marks only add, and nothing here clears an item that
        // was already selected.
        this.specificationsHolder.removeAllViews();
        for (Specification specification : this.specifications) {
            View specificationView = LayoutInflater.from(this.activity).inflate(R.layout.item_product_specification, null);
            TextView nameTextView = (PasazhTextView) specificationView.findViewById(R.id.tvSpecificationName);
            View requiredTextView = (PasazhTextView) specificationView.findViewById(R.id.tvRequired);
            PasazhImageView iconImageView = (PasazhImageView) specificationView.findViewById(R.id.oivSpecificationIcon);
            View clickableLayout = specificationView.findViewById(R.id.rlClickable);
            // The label is a fixed prefix followed by the specification name.
            nameTextView.setText(TextFormatter2.builder("\u0627\u0646\u062a\u062e\u0627\u0628 ").append(specification.name).toString());
            iconImageView.setImageUrl(specification.getIconUrl());
            if (specification.isRequired()) {
                requiredTextView.setVisibility(View.VISIBLE);
            } else {
                requiredTextView.setVisibility(View.GONE);
            }
            clickableLayout.setOnClickListener(new SpecificationClickListener(this, specification, 4));
            this.specificationsHolder.addView(specificationView);
            if (this.preselectedSpecifications != null) {
                for (ProductSpecification productSpecification : this.preselectedSpecifications) {
                    for (SpecificationItem specificationItem : specification.specification_items) {
                        // Each of the three item slots of a preselected combination is checked on
                        // its own. A slot that is absent throws, and its catch lets the other
                        // slots still match by id.
                        try {
                            if (productSpecification.getSpecification_item_1().id == specificationItem.id) {
                                specificationItem.isSelected = true;
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (productSpecification.getSpecification_item_2().id == specificationItem.id) {
                                specificationItem.isSelected = true;
                            }
                        } catch (Exception e2) {
                        }
                        try {
                            if (productSpecification.getSpecification_item_3().id == specificationItem.id) {
                                specificationItem.isSelected = true;
                            }
                        } catch (Exception e3) {
                        }
                    }
                }
            }
        }
        // Builds the rows once every header has been added and every preselected item marked.
        buildProductSpecifications();
    }

    public final void updateSelectAllState() {
        // Stays true only if every row is checked, so an empty row list also ticks the checkbox.
        boolean allSelected = true;
        for (ProductSpecification productSpecification : this.productSpecifications) {
            if (!productSpecification.isChecked()) {
                allSelected = false;
            }
        }
        // The listener is removed before setChecked so this programmatic change does not fire
        // EntekhabCheckedListener, and it is attached again afterwards.
        this.selectAllCheckBox.setOnCheckedChangeListener(null);
        if (allSelected) {
            this.selectAllCheckBox.setChecked(true);
        } else {
            this.selectAllCheckBox.setChecked(false);
        }
        this.selectAllCheckBox.setOnCheckedChangeListener(new EntekhabCheckedListener(this, 1));
    }
}
