package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import DataModels.Product;
import DataModels.ProductFilter;
import fragments.ProductFragment;
import helpers.CropResultHolder;
import helpers.SharedPrefs;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import repositories.VisitedProductsRepository;

/** The product swipe screens, as a product list opens them. */
@RunWith(RobolectricTestRunner.class)
public class ProductSwipeTest {
    @Rule public final ApiHost api = new ApiHost();

    private static Product product(int uid, int page) {
        Product product = new Product();
        product.uid = uid;
        product.name = "p" + uid;
        product.product_filter_page = page;
        return product;
    }

    private static ArrayList<Product> products(int... uids) {
        ArrayList<Product> list = new ArrayList<>();
        for (int uid : uids) list.add(product(uid, 0));
        return list;
    }

    private static Intent intent(Product product, int mode) {
        return new Intent().putExtra("product", product).putExtra("mode", mode);
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private List<Integer> pagesAsked() throws Exception {
        List<Integer> pages = new ArrayList<>();
        for (var request : api.server.requests()) {
            assertEquals("/api/v4/product/list", request.path);
            pages.add(new JSONObject(request.body).getInt("page"));
        }
        return pages;
    }

    private static List<Integer> sorted(List<Integer> pages) {
        return pages.stream().sorted().collect(Collectors.toList());
    }

    private String page(int... uids) {
        return "{\"products\":[" + java.util.Arrays.stream(uids).mapToObj(u -> "{\"uid\":" + u + ",\"name\":\"p" + u + "\"}").collect(Collectors.joining(",")) + "]}";
    }

    @Test
    public void theListOpensAtTheProductWithoutEmptyEntriesAndHintsOnce() {
        ProductSwipeActivity activity = start(ProductSwipeActivity.class,
            intent(product(7, 0), 1).putExtra("products", products(5, 0, 7, 9)));
        assertEquals(List.of(5, 7, 9), activity.adapter.products.stream().map(p -> p.uid).collect(Collectors.toList()));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(List.of(7), VisitedProductsRepository.getInstance(activity).getAll());

        activity.viewPager.setCurrentItem(2);
        assertEquals(List.of(9, 7), VisitedProductsRepository.getInstance(activity).getAll());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.showcaseLayout.getVisibility());
        activity.showcaseLayout.performClick();
        assertEquals(View.GONE, activity.showcaseLayout.getVisibility());
        ProductSwipeActivity again = start(ProductSwipeActivity.class, intent(product(7, 0), 1).putExtra("products", products(7, 9)));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, again.showcaseLayout.getVisibility());
    }

    @Test
    public void theHeldProductsDropEmptyEntriesAndAdminViewsAreNotKept() {
        CropResultHolder.products = products(0, 3, 4);
        ProductSwipeActivity activity = start(ProductSwipeActivity.class, intent(product(4, 0), 2).putExtra("is_admin_mode", true));
        assertEquals(2, activity.adapter.getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(VisitedProductsRepository.getInstance(activity).getAll().isEmpty());
    }

    @Test
    public void theFilterPagesAreAppendedOneRequestAtATime() throws Exception {
        api.server.answer("/api/v4/product/list", 500, "");
        ProductFilter filter = new ProductFilter();
        filter.page = 2;
        ProductSwipeActivity activity = start(ProductSwipeActivity.class, intent(product(1, 0), 3).putExtra("product_filter", filter));
        ApiHost.await(() -> !api.server.requests().isEmpty() && !activity.isLoading);
        ShadowLooper.idleMainLooper();
        ApiHost.await(() -> !activity.isLoading);
        assertEquals(2, activity.productFilter.page);
        assertEquals(1, activity.adapter.getCount());

        int sent = api.server.requests().size();
        api.server.answer("/api/v4/product/list", page(11, 12));
        activity.loadMoreProducts();
        activity.loadMoreProducts();
        ApiHost.await(() -> activity.adapter.getCount() == 3);
        assertEquals(sent + 1, api.server.requests().size());
        assertEquals(2, (int) pagesAsked().get(sent));
        assertEquals(3, activity.productFilter.page);

        activity.viewPager.setCurrentItem(2);
        ApiHost.await(() -> activity.adapter.getCount() == 5);
        assertEquals(3, (int) pagesAsked().get(sent + 1));
        assertEquals(4, activity.productFilter.page);
    }

    @Test
    public void aRecreatedSwipeScreenTurnsThePageLeftBackToItsFirstImage() {
        ArrayList<Product> list = products(5, 7, 9);
        list.forEach(p -> p.image1 = p.image2 = "https://img.example/1.jpg");
        ProductSwipeActivity activity = Robolectric.buildActivity(ProductSwipeActivity.class, intent(list.get(1), 1)
            .putExtra("products", list).setClass(RuntimeEnvironment.getApplication(), ProductSwipeActivity.class)).setup().recreate().get();
        ProductFragment shown = (ProductFragment) activity.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof ProductFragment && ((ProductFragment) f).product.uid == 7).findFirst().get();
        shown.mediaPager.setCurrentItem(1, false);

        activity.viewPager.setCurrentItem(2);
        assertEquals(0, shown.mediaPager.getCurrentItem());
    }

    @Test
    public void aPassedListAsksForNoMorePages() {
        api.server.answer("/api/v4/product/list", page(11));
        ProductSwipeActivity activity = start(ProductSwipeActivity.class,
            intent(product(5, 0), 1).putExtra("products", products(5, 7, 9)));
        activity.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isLoading);
        assertTrue(api.server.requests().isEmpty());
        assertEquals(3, activity.adapter.getCount());
    }

    @Test
    public void backClosesTheFullscreenImageFirst() {
        Product product = product(1, 0);
        product.image1 = "https://img.example/1.jpg";
        ProductSwipeActivity activity = start(ProductSwipeActivity.class, intent(product, 0));
        ShadowLooper.idleMainLooper();
        activity.adapter.fragments.get(0).mediaPager.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.fullscreenFragment.isAdded());

        activity.onBackPressed();
        assertNull(activity.fullscreenFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noProductToastsAndCloses() {
        ProductSwipeActivity activity = Robolectric.buildActivity(ProductSwipeActivity.class).create().get();
        assertEquals("محصول یافت نشد.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        ProductSwiperActivity swiper = start(ProductSwiperActivity.class, new Intent().putExtra("mode", 0));
        assertEquals("محصول یافت نشد.", ShadowToast.getTextOfLatestToast());
        assertTrue(swiper.isFinishing());
    }

    @Test
    public void theSwiperLoadsTheProductsPageThenItsNeighboursOnce() throws Exception {
        api.server.answer("/api/v4/product/list", page(21, 22));
        ProductFilter filter = new ProductFilter();
        ProductSwiperActivity activity = start(ProductSwiperActivity.class,
            intent(product(22, 3), 2).putExtra("product_filter", filter));
        ApiHost.await(() -> activity.pagerAdapter != null && activity.pagerAdapter.getCount() == 6);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(2, 3, 4), sorted(pagesAsked()));
        assertEquals(22, activity.pagerAdapter.products.get(activity.viewPager.getCurrentItem()).uid);
        assertEquals(3, activity.pagerAdapter.products.get(activity.viewPager.getCurrentItem()).product_filter_page);

        activity.viewPager.setCurrentItem(4);
        activity.viewPager.setCurrentItem(1);
        ApiHost.await(() -> activity.pagerAdapter.getCount() == 10);
        assertEquals(List.of(1, 2, 3, 4, 5), sorted(pagesAsked()));
        assertEquals("showcase_product_swipe_help", SharedPrefs.get(activity, "showcase_product_swipe_help"));
    }
}
