package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.Advertise;
import DataModels.Group;
import DataModels.Product;
import Views.PasazhImageView;
import ir.torlerix.pasazh.R;
import selection.OnGroupSelectedListener;

/**
 * A group's page: the advertise image first (when there is one), then its subgroups, which hand
 * a tapped row to onGroupSelectedListener, then its products by name.
 */
public class GroupProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ADVERTISE = 0, GROUP = 1, PRODUCT = 2;

    public final Context context;
    public final ArrayList<Group> groups;
    public final Advertise advertise;
    public final ArrayList<Product> products;
    public final ArrayList<Product> selectedProducts;
    public final Group group;
    public OnGroupSelectedListener onGroupSelectedListener;

    public GroupProductsAdapter(Context context, ArrayList<Group> groups, Advertise advertise, ArrayList<Product> products,
                                ArrayList<Product> selectedProducts, Group group) {
        this.context = context;
        this.groups = groups;
        this.advertise = advertise;
        this.products = products == null ? new ArrayList<>() : products;
        this.selectedProducts = selectedProducts;
        this.group = group;
    }

    private int advertiseRows() {
        return advertise == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < advertiseRows()) {
            return ADVERTISE;
        }
        return position - advertiseRows() < groups.size() ? GROUP : PRODUCT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == ADVERTISE ? R.layout.item_advertise : R.layout.item_group;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == ADVERTISE) {
            ((PasazhImageView) holder.itemView.findViewById(R.id.ivAdvertise)).setImageUrl(advertise.image_url);
            return;
        }
        int index = position - advertiseRows();
        TextView name = holder.itemView.findViewById(R.id.tvName);
        if (type == GROUP) {
            final Group subGroup = groups.get(index);
            name.setText(subGroup.name);
            holder.itemView.setOnClickListener(v -> onGroupSelectedListener.onGroupSelected(subGroup));
        } else {
            name.setText(products.get(index - groups.size()).name);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return advertiseRows() + groups.size() + products.size();
    }
}
