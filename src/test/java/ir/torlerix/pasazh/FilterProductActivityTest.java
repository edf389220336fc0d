package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Group;
import DataModels.ProductFilter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The product filter: rows it allows, prices, switches, location, the group's specifications. */
@RunWith(RobolectricTestRunner.class)
public class FilterProductActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static FilterProductActivity open(ProductFilter filter) {
        return Robolectric.buildActivity(FilterProductActivity.class, new Intent().putExtra("productFilter", filter)).setup().get();
    }

    private static ProductFilter answered(FilterProductActivity activity) {
        activity.finishButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (ProductFilter) shadowOf(activity).getResultIntent().getSerializableExtra("productFilter");
    }

    @Test
    public void notAllowedCodesHideTheirRows() {
        ProductFilter filter = new ProductFilter();
        for (int code : new int[] {3, 5, 7, 10, 11}) {
            filter.not_allowed_filters.add(code);
        }
        FilterProductActivity activity = open(filter);

        assertEquals(View.GONE, activity.pickGroupLayout.getVisibility());
        assertEquals(View.GONE, activity.priceLayout.getVisibility());
        assertEquals(View.GONE, activity.offerLayout.getVisibility());
        assertEquals(View.GONE, activity.shopLocationLayout.getVisibility());
        assertEquals(View.GONE, activity.clearText.getVisibility());
        assertEquals(View.VISIBLE, activity.freeSendLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.hasQuantityLayout.getVisibility());
    }

    @Test
    public void pricesRegroupAndAnEmptyPriceIsNoLimit() {
        ProductFilter filter = new ProductFilter();
        filter.max_price = 90000;
        FilterProductActivity activity = open(filter);
        assertEquals("90,000", activity.maxPriceInput.getText().toString());

        activity.minPriceInput.setText("1234567");
        assertEquals("1,234,567", activity.minPriceInput.getText().toString());
        activity.maxPriceInput.setText("");

        ProductFilter chosen = answered(activity);
        assertEquals(1234567, chosen.min_price);
        assertEquals(-1, chosen.max_price);
    }

    @Test
    public void rowsTurnTheirSwitchesAndTheLocationIsKept() {
        ProductFilter filter = new ProductFilter();
        filter.has_free_shipping = 1;
        filter.province_uid = 8;
        filter.city_uid = 8;
        FilterProductActivity activity = open(filter);
        assertTrue(activity.freeSendSwitch.isChecked());

        activity.offerLayout.performClick();
        activity.freeSendLayout.performClick();
        activity.pasazhPickedLayout.performClick();
        activity.hasQuantityLayout.performClick();
        ShadowLooper.idleMainLooper();

        ProductFilter chosen = answered(activity);
        assertEquals(1, chosen.has_discount);
        assertEquals(0, chosen.has_free_shipping);
        assertEquals(1, chosen.pasazh_picked);
        assertEquals(1, chosen.only_has_quantity);
        assertEquals(8, chosen.city_uid);
        assertEquals("تهران", activity.citySpinner.getSelectedItem());
    }

    @Test
    public void aPickedGroupsSpecificationsAreChosenAndCleared() throws Exception {
        api.server.answer("/api/v4/group/specifications", "{\"specifications\":[{\"id\":1,\"name\":\"رنگ\","
            + "\"specification_items\":[{\"id\":11,\"title\":\"قرمز\"},{\"id\":12,\"title\":\"آبی\"}]}]}");
        FilterProductActivity activity = open(new ProductFilter());
        activity.pickGroupLayout.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewGroupPickerActivity.class.getName(), picker.getComponent().getClassName());

        Group group = new Group();
        group.uid = 6;
        group.name = "پوشاک";
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("group", group));
        ApiHost.await(() -> activity.specificationHolder.getChildCount() == 1);
        assertEquals("پوشاک", activity.pickGroupText.getText().toString());
        View row = activity.specificationHolder.getChildAt(0);

        row.performClick();
        AlertDialog dialog = activity.pickerDialog;
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("آبی", ((TextView) row.findViewById(R.id.tvSelected)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivClear).getVisibility());

        ProductFilter chosen = answered(activity);
        assertEquals(6, chosen.getGroup().uid);
        assertEquals(12, (int) chosen.specification_item_ids.get(0));

        row.findViewById(R.id.ivClear).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivNext).getVisibility());
        activity.clearText.performClick();
        assertEquals(0, activity.specificationHolder.getChildCount());
        assertEquals(-1, activity.productFilter.getGroup().uid);
    }
}
