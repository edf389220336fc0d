package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import DataModels.FactorContent;
import ir.torlerix.pasazh.R;

/**
 * Order lines, one a row: the product's name, the count and what a discount code took off.
 * emptyView shows while there are none.
 */
public class FactorContentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<FactorContent> factorContents;
    public final View emptyView;

    public FactorContentsAdapter(Context context, List<FactorContent> factorContents, View emptyView) {
        this.context = context;
        this.factorContents = factorContents;
        this.emptyView = emptyView;
        emptyView.setVisibility(factorContents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_discount_factor_content, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FactorContent content = factorContents.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tvProductName)).setText(content.product != null ? content.product.name : "");
        ((TextView) row.findViewById(R.id.tvCount)).setText(content.order_count + " عدد");
        ((TextView) row.findViewById(R.id.tvDiscountPrice)).setText(String.format("%,d", content.discount_code_price) + " تومان");
    }

    @Override
    public int getItemCount() {
        return factorContents.size();
    }
}
