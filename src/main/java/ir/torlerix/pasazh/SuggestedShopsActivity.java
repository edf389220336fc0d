/*
 * Lists suggested shops. A ShopRepository of type Suggested_Shops is given the recycler, empty
 * view, progress bar and swipe layout, then set to page 1 with the current global category, price
 * and sort filters, and loaded.
 */
package ir.torlerix.pasazh;

import model.CategoryFilter;
import model.PriceFilter;
import model.SortFilter;
import util.LocaleHelper;
import data.ShopListType;
import data.ShopRepository;

import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class SuggestedShopsActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView shopsRecycler;
    private ProgressBar loadingBar;
    private View emptyView;
    private SwipeRefreshLayout swipeRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleHelper.setLocale(this,"en");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_shops);

        context=this;

        //find views
        shopsRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        // A vertical LinearLayoutManager is set before the repository gets the recycler.
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(context);
        shopsRecycler.setLayoutManager(mLayoutManager1);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.emptyview1);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_swipeRefreshLayout);

        //create repository and load data
        ShopRepository repository = new ShopRepository(context,ShopListType.Suggested_Shops);
        repository.setViews(shopsRecycler, emptyView, loadingBar, swipeRefresh);
        // Each setter is called with false, and load() runs only once at the end, after page and
        // every filter are in place.
        repository.setPage(1, false);
        repository.setCategory(CategoryFilter.getCurrent(), false);
        repository.setPriceAndSort(PriceFilter.getCurrent(), SortFilter.getCurrent(), false);
        repository.load();
    }

    public void onClickClose(View view){
        // Closing only finishes this activity and returns to the previous screen.
        finish();
    }

}
