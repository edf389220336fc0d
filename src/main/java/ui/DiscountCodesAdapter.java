package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.DiscountCode;
import DataModels.HelperModels.UserDiscountCode;
import ir.torlerix.pasazh.MyDiscountCodesActivity;
import ir.torlerix.pasazh.R;

/**
 * The user's discount codes: a group's title row, then its codes (a code's title, key and percent,
 * and a sent code's message). Binding the last row asks the screen for the next page.
 */
public class DiscountCodesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TITLE = 0, CODE = 1;

    public final Context context;
    public final ArrayList<UserDiscountCode> items = new ArrayList<>();

    public DiscountCodesAdapter(Context context) {
        this.context = context;
    }

    public Integer getItemsSize() {
        return items.size();
    }

    /** The rows from previousCount on are new. */
    public void notifyItemsAdded(int previousCount) {
        notifyItemRangeInserted(previousCount, items.size() - previousCount);
    }

    /** Asks the screen for its next page. */
    public void loadMore() {
        ((MyDiscountCodesActivity) context).loadDiscountCodes();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).title != null ? TITLE : CODE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TITLE ? R.layout.item_discount_code_title : R.layout.item_user_discount_code;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserDiscountCode item = items.get(position);
        View row = holder.itemView;
        if (item.title != null) {
            ((TextView) row.findViewById(R.id.tvTitle)).setText(item.title);
        } else {
            DiscountCode code = item.discountCode != null ? item.discountCode : item.broadcastDiscountCode.discount_code;
            String message = item.broadcastDiscountCode != null ? item.broadcastDiscountCode.message : null;
            ((TextView) row.findViewById(R.id.tvTitle)).setText(code.title);
            ((TextView) row.findViewById(R.id.tvKey)).setText(code.key);
            ((TextView) row.findViewById(R.id.tvPercent)).setText("%" + code.percent);
            TextView messageText = row.findViewById(R.id.tvMessage);
            messageText.setText(message);
            messageText.setVisibility(message != null ? View.VISIBLE : View.GONE);
        }
        if (position == items.size() - 1) {
            loadMore();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
