package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.Product;
import Views.PasazhImageView;
import ir.torlerix.pasazh.R;

/**
 * The strip of chosen products, each with a remove button that calls onItemRemove.
 */
public class SelectedProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemRemove {
        void onRemove(Product product, int position);
    }

    public final ArrayList<Product> products = new ArrayList<>();
    public OnItemRemove onItemRemove;

    /** Adds the product, or removes it when it is already chosen. */
    public void toggle(Product product) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).uid == product.uid) {
                products.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
        products.add(product);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_product, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product product = products.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(product.name);
        ((PasazhImageView) holder.itemView.findViewById(R.id.ivProduct)).setImageUrl(product.image1);
        holder.itemView.findViewById(R.id.ivRemove).setOnClickListener(
                view -> onItemRemove.onRemove(product, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
