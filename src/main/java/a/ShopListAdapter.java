package a;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.Shop;
import Views.PasazhImageView;
import ir.torlerix.pasazh.R;

/**
 * The rows of a shop list: logo, name, city, and a mark on the shops the user follows. A tapped
 * shop is the activity's result ("shop", RESULT_OK).
 */
public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<Shop> shops = new ArrayList<>();
    private final Activity activity;

    public ShopListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Shop shop = shops.get(position);
        View row = holder.itemView;
        ((PasazhImageView) row.findViewById(R.id.ivLogo)).setImageUrl(shop.getShopLogoAddress());
        ((TextView) row.findViewById(R.id.tvName)).setText(shop.name);
        ((TextView) row.findViewById(R.id.tvCity)).setText(shop.city != null ? shop.city.name : "");
        row.findViewById(R.id.tvFollow).setVisibility(shop.is_follow ? View.VISIBLE : View.GONE);
        row.setOnClickListener(view -> {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shop", shop));
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }
}
