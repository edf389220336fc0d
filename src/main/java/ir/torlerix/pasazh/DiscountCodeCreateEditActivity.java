/*
 * Screen for creating or editing a shop's discount code. onCreate reads the shop and an optional
 * "discount_code" extra from the launching intent, binds the form views and sets defaults. It then
 * either shows create labels or fills every field from the existing code. Clicks and switch
 * changes are handled by listener objects that are each built with this activity and a number, so
 * the activity's public fields are reachable from them. onActivityResult takes a picked group
 * under request code 100, stores it in selectedGroup and shows its name.
 */
package ir.torlerix.pasazh;

import DataModels.DiscountCode;
import DataModels.ExpireDateClickListener;
import DataModels.Group;
import DataModels.Shop;

import Views.PasazhEditText;
import Views.PasazhTextView;

import adapters.ClearExpireDateClickListener;
import adapters.ClearGroupClickListener;
import adapters.CompanyShabaHelpListener;
import adapters.FinishClickListener;
import adapters.FinishClickListener2;

import android.content.Intent;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import base.BaseActivity;

import com.kyleduo.switchbutton.SwitchButton;

import handlers.StatusClickListener;
import handlers.VisibilityClickListener;

import switches.StatusCheckedListener;
import switches.VisibilityCheckedListener;

import utils.ThemeHelper;

public class DiscountCodeCreateEditActivity extends BaseActivity {

    /**
     * editMode is compared against this value: 0 means create, and any other value means edit.
     */
    public static final int DEFAULT_MODE = 0;
    //variables
    public Shop shop;
    public DiscountCode discountCode;

    /**
     * 1 means on. New codes start with both at 1, and edit mode copies both from the existing
     * code.
     */
    public int visibility = 1, status = 1;
    public InsetDrawable insetBackground;
    //Views
    public DiscountCodeCreateEditActivity self;
    public ImageButton finishButton, clearGroupButton, clearExpireDateButton;
    public PasazhTextView saveText, titleText, selectedGroupText, selectedExpireDateText;
    public PasazhEditText titleEdit, keyEdit, percentEdit, maxEdit, minFactorPriceEdit, quantityEdit, perUserQuantityEdit;
    public RelativeLayout pickGroupLayout, pickExpireDateLayout, visibilityLayout, statusLayout;
    public SwitchButton visibilitySwitch, statusSwitch;

    /**
     * Set to 1 when the intent carries "discount_code", otherwise 0.
     */
    public int editMode;
    public DiscountCodeCreateEditActivity activity;
    public androidx.appcompat.app.AlertDialog progressDialog;
    /**
     * null means no expiry has been chosen. In edit mode it takes the code's raw expire_at string
     * only when that string is non-null.
     */
    public String expireAt = null;
    /**
     * null means no group is chosen. It is filled from a picker result in onActivityResult, or in
     * edit mode when the code's group has a uid above 0.
     */
    public Group selectedGroup;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 100 is handled. It relies on the result intent
        // carrying a Group under "group".
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                Group group = (Group) data.getSerializableExtra("group");
                selectedGroup = group;
                selectedGroupText.setText(group.name);
                // The clear button appears only once a group is selected.
                clearGroupButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_code_create_edit);
        activity = this;
        self = this;

        // The theme configuration is applied before the status bar is styled.
        ThemeHelper.applyConfiguration(activity, getResources().getConfiguration());
        // On API 23 and later, dark mode paints the status bar with the background color. Light
        // mode sets the light-status-bar flag, which makes the icons dark. Older versions always
        // use the dark primary color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        shop = (Shop) getIntent().getSerializableExtra("shop");

        titleText = findViewById(R.id.tvActivityTitle);
        titleEdit = findViewById(R.id.etTitle);
        keyEdit = findViewById(R.id.etKey);
        maxEdit = findViewById(R.id.etMax);
        minFactorPriceEdit = findViewById(R.id.etMinFactorPrice);
        pickGroupLayout = findViewById(R.id.rlPickGroup);
        selectedGroupText = findViewById(R.id.tvSelectedGroup);
        visibilityLayout = findViewById(R.id.rlVisibility);
        visibilitySwitch = findViewById(R.id.sbVisibility);
        statusLayout = findViewById(R.id.rlStatus);
        statusSwitch = findViewById(R.id.sbStatus);
        pickExpireDateLayout = findViewById(R.id.rlPickExpireDate);
        selectedExpireDateText = findViewById(R.id.tvSelectedExpireDate);
        saveText = findViewById(R.id.tvSave);
        percentEdit = findViewById(R.id.etPercent);
        quantityEdit = findViewById(R.id.etQuantity);
        perUserQuantityEdit = findViewById(R.id.etPerUserQuantity);
        clearExpireDateButton = findViewById(R.id.ibClearExpireDate);
        clearGroupButton = findViewById(R.id.ibClearGroup);
        finishButton = findViewById(R.id.ibFinish);
        // Only the presence of the extra decides the mode; the code itself is read further down.
        if (getIntent().hasExtra("discount_code")) {
            editMode = 1;
        } else {
            editMode = 0;
        }

        maxEdit.enablePriceFormat();
        minFactorPriceEdit.enablePriceFormat();
        // These are create-mode defaults: quantity 100, 1 per user and 10 percent. Edit mode
        // overwrites them below.
        quantityEdit.setText("100");
        perUserQuantityEdit.setText("1");
        percentEdit.setText("10");
        // Both clear buttons stay hidden until a group or an expiry date exists.
        clearGroupButton.setVisibility(View.GONE);
        clearExpireDateButton.setVisibility(View.GONE);
        pickExpireDateLayout.setOnClickListener(new ExpireDateClickListener(this, 6));
        visibilityLayout.setOnClickListener(new VisibilityClickListener(this, 6));
        statusLayout.setOnClickListener(new StatusClickListener(this, 3));
        visibilitySwitch.setOnCheckedChangeListener(new VisibilityCheckedListener(this, 0));
        statusSwitch.setOnCheckedChangeListener(new StatusCheckedListener(this));

        pickGroupLayout.setOnClickListener(new FinishClickListener2(this, 8));

        clearGroupButton.setOnClickListener(new ClearGroupClickListener(this, 5));
        clearExpireDateButton.setOnClickListener(new ClearExpireDateClickListener(this, 4));
        //initData
        if (editMode == DEFAULT_MODE) {
            titleText.setText("افزودن کد تخفیف");
            saveText.setText("ساخت");
            selectedExpireDateText.setText("");
            selectedGroupText.setText("");
        } else {
            titleText.setText("ویرایش کد تخفیف");
            saveText.setText("ویرایش");
            // discountCode is read only here, so it stays null in create mode.
            discountCode = (DiscountCode) getIntent().getSerializableExtra("discount_code");
            titleEdit.setText(discountCode.title);
            keyEdit.setText(discountCode.key);
            percentEdit.setText(discountCode.percent + "");
            // A max or min factor price of 0 or less leaves that field blank instead of showing
            // the number.
            if (discountCode.max > 0)
                maxEdit.setText(discountCode.max + "");
            if (discountCode.min_factor_price > 0)
                minFactorPriceEdit.setText(discountCode.min_factor_price + "");
            // The text view shows the Persian-formatted date, while expireAt keeps the raw string.
            if (discountCode.expire_at != null) {
                selectedExpireDateText.setText(discountCode.getPersianExpredAt());
                expireAt = discountCode.expire_at;
                clearExpireDateButton.setVisibility(View.VISIBLE);
            } else {
                selectedExpireDateText.setText("");
            }
            quantityEdit.setText(discountCode.quantity + "");
            perUserQuantityEdit.setText(discountCode.per_user_quantity + "");
            // A group counts as selected only when it is non-null and its uid is above 0. A group
            // with uid 0 leaves the selection blank.
            if (discountCode.group != null && discountCode.group.uid > 0) {
                selectedGroup = discountCode.group;
                selectedGroupText.setText(selectedGroup.name);
                clearGroupButton.setVisibility(View.VISIBLE);
            } else {
                selectedGroupText.setText("");
            }
            visibility = discountCode.visibility;
            // A value of 1 checks the switch, and any other value unchecks it. The same rule
            // applies to status below.
            if (visibility == 1)
                visibilitySwitch.setChecked(true);
            else
                visibilitySwitch.setChecked(false);
            status = discountCode.status;
            if (status == 1)
                statusSwitch.setChecked(true);
            else
                statusSwitch.setChecked(false);
        }
        // The save listener is attached after all fields are filled, in both modes.
        saveText.setOnClickListener(new FinishClickListener(this, 6));

        finishButton.setOnClickListener(new CompanyShabaHelpListener(this, 7));
    }

}
