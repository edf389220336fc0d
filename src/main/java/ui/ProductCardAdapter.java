package ui;

import DataModels.Product;

import Views.PasazhImageView;
import Views.PasazhTextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import controllers.AlbumController;

import ir.torlerix.pasazh.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The album's cards: each product's image, name and price. A card's view that leaves the stack
 * hands its image to imageRemoveListener.
 */
public class ProductCardAdapter extends RecyclerView.Adapter<ProductCardAdapter.Holder> {

    public final Context context;
    public ArrayList<Product> products;
    public AlbumController albumController;
    public ImageRemoveListener imageRemoveListener;

    public ProductCardAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public void addProducts(ArrayList<Product> more) {
        int start = products.size();
        products.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Product product = products.get(position);
        holder.name.setText(product.name);
        holder.price.setText(String.format(Locale.ENGLISH, "%,d تومان", product.price));
        holder.image.setImageUrl(product.getImageUrl(context, 1));
    }

    /** A card's view leaves the stack: its image is let go. */
    @Override
    public void onViewRecycled(Holder holder) {
        if (imageRemoveListener != null) {
            imageRemoveListener.onRemove(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final PasazhImageView image;
        final PasazhTextView name;
        final PasazhTextView price;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivProduct);
            name = view.findViewById(R.id.tvName);
            price = view.findViewById(R.id.tvPrice);
        }
    }
}
