package listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import ir.torlerix.pasazh.MyDiscountCodesActivity;
import ui.DiscountCodesAdapter;

/**
 * A group's title row takes both columns of the discount codes' grid, a code one.
 */
public class DiscountCodeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final MyDiscountCodesActivity activity;

    public DiscountCodeSpanSizeLookup(MyDiscountCodesActivity activity) {
        this.activity = activity;
    }

    protected DiscountCodesAdapter adapter() {
        return activity.adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter().getItemViewType(position) == DiscountCodesAdapter.TITLE ? 2 : 1;
    }
}
