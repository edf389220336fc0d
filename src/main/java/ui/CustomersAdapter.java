package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.User;
import ir.torlerix.pasazh.R;

/**
 * A shop's customers (MessageCustomersActivity): each one's name and mobile. A long press goes to
 * onLongItemClickListener; binding the last row tells scrollListener, which asks for the next page.
 */
public class CustomersAdapter extends RecyclerView.Adapter<CustomersAdapter.Holder> {

    public interface OnLongItemClickListener {
        boolean onLongItemClick(User customer, int position);
    }

    public interface OnScrollEndListener {
        void onScrollEnd(int position);
    }

    public final ArrayList<User> items;
    public OnLongItemClickListener onLongItemClickListener;
    public OnScrollEndListener scrollListener;

    public CustomersAdapter(ArrayList<User> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        User customer = items.get(position);
        holder.name.setText(customer.username);
        holder.mobile.setText(customer.mobile);
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            return onLongItemClickListener != null && at != RecyclerView.NO_POSITION
                    && onLongItemClickListener.onLongItemClick(items.get(at), at);
        });
        if (position == items.size() - 1 && scrollListener != null) {
            scrollListener.onScrollEnd(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView mobile;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            mobile = view.findViewById(R.id.tvMobile);
        }
    }
}
