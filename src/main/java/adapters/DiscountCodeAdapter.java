package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import DataModels.DiscountCode;
import ir.torlerix.pasazh.R;

/**
 * A shop's discount codes, one a row: title, key and percent, and an options button. The row and
 * the button carry their code as the view's tag for clickListener and optionsListener.
 */
public class DiscountCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<DiscountCode> codes;
    public View.OnClickListener clickListener;
    public View.OnClickListener optionsListener;

    public DiscountCodeAdapter(Context context, List<DiscountCode> codes) {
        this.context = context;
        this.codes = codes;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_discount_code, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DiscountCode code = codes.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tvTitle)).setText(code.title);
        ((TextView) row.findViewById(R.id.tvKey)).setText(code.key);
        ((TextView) row.findViewById(R.id.tvPercent)).setText("%" + code.percent);
        View options = row.findViewById(R.id.ibOptions);
        row.setTag(code);
        options.setTag(code);
        row.setOnClickListener(clickListener);
        options.setOnClickListener(optionsListener);
        options.setVisibility(optionsListener == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }
}
