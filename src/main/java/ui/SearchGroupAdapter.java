package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.Group;
import ir.torlerix.pasazh.R;

/**
 * Lists groups by name, one row each; a tapped row is handed to the click listener.
 */
public class SearchGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnGroupClickListener {
        void onGroupClick(Group group);
    }

    public final ArrayList<Group> groups;
    public final OnGroupClickListener listener;

    public SearchGroupAdapter(ArrayList<Group> groups, OnGroupClickListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    /** A row for the group in parent, not yet added to it. */
    public static View row(ViewGroup parent, final Group group, final OnGroupClickListener listener) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        ((TextView) row.findViewById(R.id.tvName)).setText(group.name);
        row.setOnClickListener(v -> listener.onGroupClick(group));
        return row;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Group group = groups.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(group.name);
        holder.itemView.setOnClickListener(v -> listener.onGroupClick(group));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
