/*
 * Lists the products of one event under a header showing the event's name, description and image.
 * The event comes from the "event" extra or, if a "productFilter" extra is present, from that
 * filter, which then also becomes the product loader's filter. Each header step is wrapped in its
 * own try block, so a missing event leaves those views at their layout defaults. The
 * ProductListLoader is configured, attached to the RecyclerView and given a load listener.
 * markSelectedSort then matches the loaded sort options against the filter's current sort.
 */
package ir.torlerix.pasazh;

import DataModels.Event;
import DataModels.ProductFilter;
import DataModels.ProductSort;

import Views.AutoPasazhImageView;
import Views.PasazhTextView;

import actions.FinishClickListener2;
import actions.ProductLoadListener;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import components.ProductListLoader;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import handlers.ShowRuleClickListener;

import utils.ThemeHelper;

import java.util.ArrayList;

import viewutils.ViewFinder;

public class EventActivity extends BaseActivity {
	public EventActivity activity;
	public ProductListLoader productListLoader;
	public SmoothProgressBar progressBar;
	public RecyclerView productsRecyclerView;
	public ImageButton finishButton;
	public View emptyView;
	public static final int defaultValue = 0;
	public CardView filterCard;
	public FrameLayout subtitleContainer;
	public AutoPasazhImageView headerImage;
	public PasazhTextView subtitleText, titleText;
	public Event event;
	public ProductFilter productFilter;
	public ArrayList<ProductSort> sorts;
	public ProductSort selectedSort;
	/**
	 * -1 marks no filter or sort position chosen yet.
	 */
	public int filterIndex = -1;
	public int sortIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		activity = this;
		ThemeHelper.setStatusBarColor(this, getWindow(), R.color.colorPrimaryDarkTransparent);
		ThemeHelper.applyConfiguration(activity, getResources().getConfiguration());
		productsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		emptyView = findViewById(R.id.emptyview1);
		progressBar = (SmoothProgressBar) findViewById(R.id.progressBar);
		headerImage = (AutoPasazhImageView) findViewById(R.id.ivHeader);
		subtitleText = (PasazhTextView) findViewById(R.id.subtitle);
		titleText = (PasazhTextView) findViewById(R.id.title);
		finishButton = (ImageButton) findViewById(R.id.ibFinish);
		filterCard = (CardView) findViewById(R.id.cvFilter);
		subtitleContainer = (FrameLayout) findViewById(R.id.flSubtitle);
		finishButton.setOnClickListener(new ShowRuleClickListener(this, 5));
		if (getIntent().hasExtra("event"))
			event = (Event) getIntent().getSerializableExtra("event");
		// Checked after the "event" extra, so a passed filter's event replaces any event sent
		// directly.
		if (getIntent().hasExtra("productFilter")) {
			productFilter = (ProductFilter) getIntent().getSerializableExtra("productFilter");
			event = productFilter.getEvent();
		}
		// Throws when no event was passed; the catch keeps the title from the layout.
		try {
			titleText.setText(event.name);
		} catch (Exception ignored) {

		}
		// A null description or a missing event both hide the subtitle container.
		try {
			if (event.description == null) {
				subtitleContainer.setVisibility(View.GONE);
			} else {
				subtitleContainer.setVisibility(View.VISIBLE);
				subtitleText.setText(event.description);
				subtitleText.setSelected(true);
			}
		} catch (Exception e) {
			subtitleContainer.setVisibility(View.GONE);
		}
		try {
			headerImage.setImageUrl(event.getHeaderImageAddress());
		} catch (Exception ignored) {

		}
		productListLoader = new ProductListLoader(activity);
		// Without a passed filter, the loader's own filter is narrowed to this event's uid; event
		// must be non-null here, since this access is not wrapped like the header steps.
		if (productFilter == null) {
			productListLoader.filter.event_uid = event.uid;
		} else productListLoader.filter = productFilter;
		productListLoader.listType = 1;
		// Paging starts at the first page, with loadMore enabled for the pages after it.
		productListLoader.page = 1;
		productListLoader.autoLoad = true;
		productListLoader.emptyView = emptyView;
		productListLoader.loadMore = true;
		productListLoader.progressBar = progressBar;
		productListLoader.attachToRecyclerView(productsRecyclerView);
		productListLoader.setViewMode(2);
		productListLoader.loadListener = new ProductLoadListener(this, 5);
		// Sort options used by markSelectedSort; they are loaded once, here in onCreate.
		sorts = ViewFinder.getProductSorts(activity);
		filterCard.setOnClickListener(new FinishClickListener2(this, 9));
	}


	/**
	 * Sets isSelected on every sort option to whether its id equals the filter's current sort id,
	 * e.g. a filter sort id of 3 over options 1, 3, 5 gives false, true, false; it needs sorts and
	 * productListLoader set, so call it only after onCreate.
	 */
	public void markSelectedSort() {
		for (ProductSort sort : sorts) {
			if (productListLoader.filter.getProductSort().id == sort.id)
				sorts.get(sorts.indexOf(sort)).isSelected = true;
			else
				sorts.get(sorts.indexOf(sort)).isSelected = false;
		}
	}
}
