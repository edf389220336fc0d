package helpers;

import androidx.recyclerview.widget.LinearLayoutManager;

import ir.torlerix.pasazh.CreateEditProductActivity;

/** Brings an item of the product form's media row into view. */
public class ImageScrollListener {
    private final CreateEditProductActivity activity;
    private final LinearLayoutManager layoutManager;

    public ImageScrollListener(CreateEditProductActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    public void scrollTo(int position) {
        if (position >= 0) {
            layoutManager.scrollToPosition(position);
        }
    }
}
