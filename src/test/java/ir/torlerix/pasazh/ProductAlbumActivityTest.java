package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DataModels.Product;
import DataModels.ProductFilter;
import android.content.Intent;
import android.view.View;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The product album, started with its products or a filter, as the product lists start it. */
@RunWith(RobolectricTestRunner.class)
public class ProductAlbumActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static ArrayList<Product> products(int count) {
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            Product product = new Product();
            product.uid = 100 + i;
            product.name = "p" + i;
            product.image1 = "";
            products.add(product);
        }
        return products;
    }

    private ProductAlbumActivity open(Intent intent) {
        ProductAlbumActivity activity = Robolectric.buildActivity(ProductAlbumActivity.class,
            intent.setClass(RuntimeEnvironment.getApplication(), ProductAlbumActivity.class)).setup().get();
        activity.cardStackView.measure(0, 0);
        activity.cardStackView.layout(0, 0, 1080, 1600);
        return activity;
    }

    private boolean sent(String part) {
        return api.server.requests().stream().anyMatch(request -> request.body.contains(part));
    }

    private String lastSent() {
        return api.server.requests().get(api.server.requests().size() - 1).body;
    }

    @Test
    public void cardsAreLikedDislikedAndPutInTheCart() throws Exception {
        api.server.answer("/api/v4/product/like", "{}");
        api.server.answer("/api/v4/cart/add", "{}");
        ProductAlbumActivity activity = open(new Intent().putExtra("products", products(5)));
        assertEquals(4, activity.cardStackView.getChildCount());
        assertEquals(View.VISIBLE, activity.addToCartButton.getVisibility());
        assertEquals(View.GONE, activity.shareButton.getVisibility());

        activity.likeButton.performClick();
        activity.dislikeButton.performClick();
        ApiHost.await(() -> api.server.requests().size() == 2);
        assertTrue(sent("product_uid=101&like=1") && sent("product_uid=102&like=0"));

        activity.addToCartButton.performClick();
        assertEquals(View.VISIBLE, activity.cartProgressBar.getVisibility());
        ApiHost.await(() -> activity.cartProgressBar.getVisibility() == View.GONE);
        assertEquals("product_uid=103&count=1", lastSent());
    }

    @Test
    public void aFilterLoadsItsProductsPageByPageAndCommissionSharesInsteadOfCart() throws Exception {
        api.server.answer("/api/v4/product/list", "{\"products\":[{\"uid\":1,\"name\":\"a\",\"image1\":\"\"},{\"uid\":2,\"name\":\"b\",\"image1\":\"\"}]}");
        ProductFilter filter = new ProductFilter();
        filter.has_commission = 1;
        ProductAlbumActivity activity = open(new Intent().putExtra("product_filter", filter));
        ApiHost.await(() -> activity.albumController.adapter.getItemCount() == 2);
        assertTrue(lastSent(), lastSent().contains("\"page\":1") && lastSent().contains("\"has_commission\":1"));
        assertEquals(View.INVISIBLE, activity.addToCartButton.getVisibility());
        assertEquals(View.VISIBLE, activity.shareButton.getVisibility());

        // Swiping near the end of the stack asks for the next page.
        activity.likeButton.performClick();
        ApiHost.await(() -> activity.albumController.adapter.getItemCount() == 4);
        assertTrue(sent("\"page\":2"));
    }

    @Test
    public void theSwipeHelpShowsOnceAndStepsThrough() {
        ProductAlbumActivity activity = open(new Intent().putExtra("products", products(2)));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.helpLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.likeHelpImage.getVisibility());
        activity.helpLayout.performClick();
        assertEquals(View.VISIBLE, activity.dislikeHelpImage.getVisibility());
        activity.helpLayout.performClick();
        assertEquals(View.GONE, activity.helpLayout.getVisibility());

        ProductAlbumActivity again = open(new Intent().putExtra("products", products(2)));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, again.helpLayout.getVisibility());
    }
}
