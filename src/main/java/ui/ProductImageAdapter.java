package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import DataModels.ProductImage;
import DataModels.Shop;
import callbacks.GroupSelectionCallback;
import helpers.ImageScrollListener;
import ir.torlerix.pasazh.R;
import screens.ProductScreen;

/**
 * The product form's media row: the add-media button first, the add-cover placeholder when no
 * photo leads, then the media; a long press selects one for deletion, and they can be dragged.
 */
public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.Holder> {
    public final Context context;
    public final ArrayList<ProductImage> items;
    public final ProductScreen screen;
    public Shop shop;
    public View.OnClickListener addMediaListener;
    public View.OnClickListener coverListener;
    public GroupSelectionCallback selectionCallback;
    public ImageScrollListener scrollListener;
    public ImageRemoveListener removeListener;

    public ProductImageAdapter(Context context, ArrayList<ProductImage> items, ProductScreen screen) {
        this.context = context;
        this.items = items;
        this.screen = screen;
    }

    /** Items were added or replaced: the row shows the first of them. */
    public void onItemsUpdated(List<ProductImage> changed) {
        if (scrollListener != null && !changed.isEmpty()) {
            scrollListener.scrollTo(items.indexOf(changed.get(0)));
        }
    }

    /** Media can swap places with media only; the buttons stay first. */
    public boolean move(int from, int to) {
        if (items.get(from).type != ProductImage.TYPE_MEDIA || items.get(to).type != ProductImage.TYPE_MEDIA) {
            return false;
        }
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        return true;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ProductImage item = items.get(position);
        holder.itemView.setOnLongClickListener(null);
        Glide.with(context).clear(holder.image);
        holder.image.setImageDrawable(null);
        if (item.type == ProductImage.TYPE_ADD_MEDIA) {
            holder.label.setText("+");
            holder.image.setImageResource(R.drawable.ic_product_add_image);
            holder.itemView.setOnClickListener(addMediaListener);
        } else if (item.type == ProductImage.TYPE_ADD_COVER) {
            holder.label.setText("عکس کاور");
            holder.itemView.setOnClickListener(coverListener);
        } else {
            holder.label.setText(item.isVideo() ? "ویدیو" : "");
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(view -> {
                selectionCallback.onSelected(holder.getAdapterPosition());
                return true;
            });
            Object source = item.path != null ? new File(item.path) : item.thumb_url != null ? item.thumb_url : item.url;
            Glide.with(context).load(source).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivProductImage);
            label = view.findViewById(R.id.tvProductImageLabel);
        }
    }
}
