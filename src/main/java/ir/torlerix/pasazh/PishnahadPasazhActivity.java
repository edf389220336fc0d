/*
 * Shows suggested products in a single-column list that supports pull-to-refresh. onCreate forces
 * the English locale and binds the views. It then hands the list, empty view, progress bar and
 * swipe layout to a ProductApi, which handles loading from then on.
 */
package ir.torlerix.pasazh;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ListType;
import api.ProductApi;
import util.LocaleHelper;

public class PishnahadPasazhActivity extends AppCompatActivity {
    private Context context;

    private RecyclerView productsList;
    private ProgressBar progressBar;
    private View emptyView;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleHelper.setLocale(this,"en");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasazh_pishnahdproduct);

        context=this;

        productsList = (RecyclerView) findViewById(R.id.recyclerView);
        // A grid with a span of 1 lays the items out as one vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        productsList.setLayoutManager(gridLayoutManager);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.emptyview1);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_swipeRefreshLayout);

        //fetch products
        ProductApi productApi = new ProductApi(context, 15);
        productApi.setupList(productsList, emptyView, progressBar, swipeRefresh, false, ListType.CUSTMO_SINGULAR);
        productApi.load(true);
    }

    /**
     * This is public and takes a View, so a layout's android:onClick attribute can call it to
     * close the screen.
     */
    public void onClickClose(View view) {
        finish();
    }
}
