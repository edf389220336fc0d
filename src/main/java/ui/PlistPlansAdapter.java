package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.PlistPlan;
import ir.torlerix.pasazh.R;

/**
 * The plans of a plist, a row each. Mode 1 lists plans to buy (title, description, days and
 * price; a tap goes to listener); mode 0 lists a shop's bought plans (title and the date each
 * ends; a tap goes to clickListener). Showing the last row runs lastRowListener (for the next page).
 */
public class PlistPlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPlanClickListener {
        void onPlanClick(PlistPlan plan);
    }

    public final Context context;
    public final ArrayList<PlistPlan> items;
    public final int mode;
    /** The row type (PlistConstants). */
    public int type;
    public OnPlanClickListener listener;
    public OnPlanClickListener clickListener;
    public Runnable lastRowListener;

    public PlistPlansAdapter(Context context, ArrayList<PlistPlan> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    public Integer getItemsSize() {
        return items.size();
    }

    /** Tells the list of the rows added after the first previousCount. */
    public void notifyItemsAdded(int previousCount) {
        notifyItemRangeInserted(previousCount, items.size() - previousCount);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plist_plan, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlistPlan plan = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tvTitle)).setText(plan.title);
        TextView description = row.findViewById(R.id.tvDescription);
        TextView price = row.findViewById(R.id.tvPrice);
        if (mode == 1) {
            description.setText(plan.description);
            price.setText(context.getString(R.string.plist_plan_price, String.valueOf(plan.days), String.format("%,d", plan.price)));
        } else {
            description.setText(context.getString(R.string.plist_plan_expires, plan.expire_date));
            price.setText("");
        }
        row.setOnClickListener(view -> {
            OnPlanClickListener target = mode == 1 ? listener : clickListener;
            if (target != null) {
                target.onPlanClick(plan);
            }
        });
        if (position == items.size() - 1 && lastRowListener != null) {
            lastRowListener.run();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
