package a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.HelperModels.PlistStatistic;
import DataModels.Plist;
import DataModels.Product;
import Views.PasazhImageView;
import ir.torlerix.pasazh.R;

/**
 * A shop's products in a plist, a row each; the first row also shows the clicks a day
 * (statistics). A tap goes to itemClickListener, a long tap to itemLongClickListener, and showing
 * the last row to scrollListener (for the next page).
 */
public class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemListener {
        void onItem(StatisticsAdapter adapter, int position);
    }

    public final Context context;
    public final ArrayList<Product> products;
    public final ArrayList<PlistStatistic> statistics;
    public final Plist plist;
    public ItemListener itemClickListener;
    public ItemListener itemLongClickListener;
    public ItemListener scrollListener;

    public StatisticsAdapter(Context context, ArrayList<Product> products, ArrayList<PlistStatistic> statistics, Plist plist) {
        this.context = context;
        this.products = products;
        this.statistics = statistics;
        this.plist = plist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plist_statistic, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product product = products.get(position);
        View row = holder.itemView;
        TextView statisticsText = row.findViewById(R.id.tvStatistics);
        StringBuilder lines = new StringBuilder();
        if (position == 0 && statistics != null) {
            for (PlistStatistic statistic : statistics) {
                lines.append(context.getString(R.string.plist_clicks_a_day, statistic.date, String.valueOf(statistic.clicks))).append('\n');
            }
        }
        statisticsText.setText(lines.toString().trim());
        statisticsText.setVisibility(lines.length() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.tvName)).setText(product.name);
        ((PasazhImageView) row.findViewById(R.id.ivProduct)).setImageUrl(product.image1);
        View item = row.findViewById(R.id.llProduct);
        item.setOnClickListener(view -> call(itemClickListener, holder.getBindingAdapterPosition()));
        item.setOnLongClickListener(view -> {
            call(itemLongClickListener, holder.getBindingAdapterPosition());
            return true;
        });
        if (position == products.size() - 1) {
            call(scrollListener, position);
        }
    }

    private void call(ItemListener listener, int position) {
        if (listener != null) {
            listener.onItem(this, position);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
