package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import DataModels.ProductPrice;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import helpers.CropResultHolder;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tiered prices screen, started as the product form starts it (result 105). */
@RunWith(RobolectricTestRunner.class)
public class MultiPriceActivityTest {

    @After
    public void forget() {
        CropResultHolder.prices = null;
    }

    private MultiPriceActivity open(String basePrice) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPriceActivity.class).putExtra("base_price", basePrice);
        return Robolectric.buildActivity(MultiPriceActivity.class, intent).setup().get();
    }

    private static String alert() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessage)).getText().toString();
    }

    private static ProductPrice addRow(MultiPriceActivity activity, String price, int count) {
        activity.addPriceLayout.performClick();
        ProductPrice row = activity.prices.get(activity.prices.size() - 1);
        row.meterNumberPicker.setValue(count);
        row.etPrice.setText(price);
        return row;
    }

    @Test
    public void rowsAreAddedSavedAndReturnedWithTheBasePrice() {
        MultiPriceActivity activity = open("10000");
        addRow(activity, "9000", 3);
        addRow(activity, "8000", 10);
        assertEquals(2, activity.holderLayout.getChildCount());
        assertTrue(!activity.basePriceEditText.isEnabled());

        activity.saveButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals(10000, org.robolectric.Shadows.shadowOf(activity).getResultIntent().getIntExtra("base_price", -1));
        assertEquals(2, CropResultHolder.prices.size());
        assertEquals(10, CropResultHolder.prices.get(1).count);
        assertEquals(8000, CropResultHolder.prices.get(1).price);

        // Reopened above the first row's price, the saved rows come back; at or below it they don't.
        activity.onDestroy();
        MultiPriceActivity again = open("9500");
        assertEquals(2, again.holderLayout.getChildCount());
        again.onDestroy();
        assertEquals(0, open("9000").holderLayout.getChildCount());
    }

    @Test
    public void aRowMustBeLowerThanTheOneBeforeAndCountMore() {
        MultiPriceActivity activity = open("5000");
        ProductPrice row = addRow(activity, "5000", 2);
        assertEquals("4000", row.etPrice.getText().toString());
        assertEquals(4000, row.price);
        assertTrue(alert().contains("قیمت های قبلی"));
        row.etPrice.setText("1500");
        ProductPrice next = addRow(activity, "1500", 2);
        assertEquals("1400", next.etPrice.getText().toString());
        assertEquals(3, next.meterNumberPicker.getMinValue());
    }

    @Test
    public void pricesAreWholeHundredsAndTheBaseAtLeast500() {
        MultiPriceActivity activity = open("400");
        activity.saveButton.performClick();
        assertTrue(alert().contains("500"));
        assertTrue(!activity.isFinishing());

        activity.basePriceEditText.setText("12345");
        addRow(activity, "950", 2);
        activity.saveButton.performClick();
        assertEquals("12,300", activity.basePriceEditText.getText().toString());
        assertTrue(alert().contains("خورده"));
        assertNull(CropResultHolder.prices);
    }

    @Test
    public void deleteRemovesTheRowAndCloseLeaves() {
        MultiPriceActivity activity = open("10000");
        addRow(activity, "9000", 2);
        activity.prices.get(0).ibDelete.performClick();
        assertEquals(0, activity.prices.size());
        assertEquals(0, activity.holderLayout.getChildCount());
        assertTrue(activity.basePriceEditText.isEnabled());

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
