package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DataModels.Group;
import DataModels.ProductSpecification;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The specifications screen, started as the product form starts it (result 102). */
@RunWith(RobolectricTestRunner.class)
public class ProductSpecificationActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String SPECIFICATIONS = "{\"specifications\":["
        + "{\"id\":1,\"name\":\"رنگ\",\"is_required\":true,\"specification_items\":[{\"id\":11,\"title\":\"قرمز\"},{\"id\":12,\"title\":\"آبی\"}]},"
        + "{\"id\":2,\"name\":\"سایز\",\"specification_items\":[{\"id\":21,\"title\":\"S\"},{\"id\":22,\"title\":\"M\"},{\"id\":23,\"title\":\"L\"}]}]}";

    private ProductSpecificationActivity open(ArrayList<ProductSpecification> preselected) throws Exception {
        Group group = new Group();
        group.uid = 7;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSpecificationActivity.class).putExtra("group", group);
        if (preselected != null) {
            intent.putExtra("selectedProductSpecifications", preselected);
        }
        ProductSpecificationActivity activity = Robolectric.buildActivity(ProductSpecificationActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.specifications != null && activity.specificationsHolder.getChildCount() > 0);
        return activity;
    }

    /** Ticks the values at these positions in the specification row's dialog and closes it. */
    private static void pick(ProductSpecificationActivity activity, int row, int... positions) {
        activity.specificationsHolder.getChildAt(row).findViewById(R.id.rlClickable).performClick();
        AlertDialog dialog = activity.dialog;
        for (int position : positions) {
            dialog.getListView().performItemClick(dialog.getListView().getChildAt(position), position, position);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static CheckBox row(ProductSpecificationActivity activity, int i) {
        return (CheckBox) activity.specificationListHolder.getChildAt(i);
    }

    @Test
    public void pickedValuesBecomeCombinationsAndTheCheckedOnesReturn() throws Exception {
        api.server.answer("/api/v4/specification/list", SPECIFICATIONS);
        ProductSpecificationActivity activity = open(null);
        assertTrue(api.server.requests().get(0).body.contains("uid=7"));
        assertEquals("انتخاب رنگ", ((TextView) activity.specificationsHolder.getChildAt(0).findViewById(R.id.tvSpecificationName)).getText().toString());

        pick(activity, 0, 0, 1);
        pick(activity, 1, 0, 2);

        // Two colours by two sizes, in the first specification's order.
        assertEquals(4, activity.specificationListHolder.getChildCount());
        assertEquals("قرمز - S", row(activity, 0).getText().toString());
        assertEquals("آبی - L", row(activity, 3).getText().toString());
        row(activity, 1).setChecked(true);
        activity.saveTextView.performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        ArrayList<ProductSpecification> selected = (ArrayList<ProductSpecification>) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("selectedProductSpecifications");
        assertEquals(1, selected.size());
        assertEquals("قرمز - L", selected.get(0).getTextValueNormalOrder());
    }

    @Test
    public void selectAllFollowsTheRowsAndPreselectedOnesStayChecked() throws Exception {
        api.server.answer("/api/v4/specification/list", SPECIFICATIONS);
        ProductSpecification red = new ProductSpecification();
        red.specification_item_1 = new DataModels.SpecificationItem();
        red.specification_item_1.id = 11;
        ArrayList<ProductSpecification> preselected = new ArrayList<>();
        preselected.add(red);
        ProductSpecificationActivity activity = open(preselected);

        assertEquals(1, activity.specificationListHolder.getChildCount());
        assertTrue(row(activity, 0).isChecked());
        assertTrue(activity.selectAllCheckBox.isChecked());

        pick(activity, 0, 1);
        assertEquals(2, activity.specificationListHolder.getChildCount());
        assertFalse(activity.selectAllCheckBox.isChecked());
        activity.selectAllLayout.performClick();
        assertTrue(row(activity, 0).isChecked() && row(activity, 1).isChecked());
        row(activity, 1).setChecked(false);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.selectAllCheckBox.isChecked());

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAGroupTheScreenCloses() {
        ProductSpecificationActivity activity = Robolectric.buildActivity(ProductSpecificationActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("گروه انتخاب نشده است", ShadowToast.getTextOfLatestToast());
    }
}
