package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Plist;
import DataModels.Product;
import DataModels.Shop;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a shop's products: for a plist (mode 1) into a strip that is saved, or one (mode 2). */
@RunWith(RobolectricTestRunner.class)
public class SelectProductActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private SelectProductActivity open(int mode, Plist plist) throws Exception {
        api.server.answer(ProductPickerActivityTest.PRODUCTS, "{\"products\":[{\"uid\":4,\"name\":\"کیف\"},{\"uid\":6,\"name\":\"کفش\"}]}");
        Shop shop = new Shop();
        shop.uid = 12;
        Intent intent = new Intent().putExtra("mode", mode).putExtra("shop", shop).putExtra("plist", plist);
        SelectProductActivity activity = Robolectric.buildActivity(SelectProductActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.productList.getAdapter().getItemCount() == 2);
        layout(activity.productList);
        return activity;
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void modeOneChoosesProductsNotInThePlistAndSavesThem() throws Exception {
        Plist plist = new Plist();
        plist.id = 3;
        SelectProductActivity activity = open(1, plist);
        JSONObject sent = ProductPickerActivityTest.sentFilters(api.server).get(0);
        assertEquals(12, sent.getInt("shop_uid"));
        assertEquals(3, sent.getInt("plist_id"));
        assertEquals(1, sent.getInt("only_products_not_in_plist"));
        assertEquals(1, sent.getInt("only_has_quantity"));
        assertEquals(View.GONE, activity.titleText.getVisibility());

        activity.productList.getChildAt(0).performClick();
        activity.productList.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.titleText.getVisibility());
        layout(activity.selectedList);
        activity.selectedList.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        assertEquals(1, activity.selectedAdapter.getItemCount());

        activity.titleText.performClick();
        @SuppressWarnings("unchecked")
        ArrayList<Product> saved = (ArrayList<Product>) shadowOf(activity).getResultIntent().getSerializableExtra("products");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(6, saved.get(0).uid);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modeTwoAnswersTheTappedProduct() throws Exception {
        SelectProductActivity activity = open(2, null);
        assertFalse(activity.isFinishing());

        activity.productList.getChildAt(1).performClick();

        assertEquals(6, ((Product) shadowOf(activity).getResultIntent().getSerializableExtra("product")).uid);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noModeNoShopOrNoPlistCloses() {
        Shop shop = new Shop();
        assertTrue(Robolectric.buildActivity(SelectProductActivity.class, new Intent().putExtra("shop", shop)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(SelectProductActivity.class, new Intent().putExtra("mode", 2)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(SelectProductActivity.class, new Intent().putExtra("mode", 1).putExtra("shop", shop)).setup().get().isFinishing());
    }
}
