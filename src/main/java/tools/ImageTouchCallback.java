package tools;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ui.ProductImageAdapter;

/** Dragging a product's media along the row reorders it. */
public class ImageTouchCallback extends ItemTouchHelper.SimpleCallback {
    private final ProductImageAdapter adapter;

    public ImageTouchCallback(ProductImageAdapter adapter) {
        super(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        return adapter.move(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
