package pager;

import android.content.Context;

import java.util.ArrayList;

import DataModels.ProductSort;
import DataModels.Shop;
import ui.PagerFragment;

/** The shop page's tabs: one PagerFragment a product sort, under the sort's title. */
public class PagerHolder {

    public final ArrayList<PagerFragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public PagerHolder(Context context, Shop shop) {
        for (ProductSort sort : ProductSort.getAll(context)) {
            fragments.add(PagerFragment.create(shop, sort));
            titles.add(sort.title);
        }
    }
}
