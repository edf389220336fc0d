package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import DataModels.Advertise;
import DataModels.Group;
import Views.PasazhImageView;
import ir.torlerix.pasazh.R;

/**
 * A level of the group picker: the advertise banner when there is one, the name of the group the
 * level belongs to (parentGroup) when it is not the top, then one box per group. Tapping a box
 * calls onGroupClickListener; its arrow, shown on groups with subgroups, calls
 * onSubGroupClickListener with the same group of subGroups.
 */
public class GroupBoxesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnGroupClickListener {
        void onClick(Group group, int position);
    }

    private static final int ADVERTISE = 0, PARENT = 1, GROUP = 2;

    private final Context context;
    private final ArrayList<Group> groups;
    private final ArrayList<Group> subGroups;
    private Advertise advertise;
    public Group parentGroup;
    public OnGroupClickListener onGroupClickListener;
    public OnGroupClickListener onSubGroupClickListener;

    public GroupBoxesAdapter(Context context, ArrayList<Group> groups, ArrayList<Group> subGroups) {
        this.context = context;
        this.groups = groups;
        this.subGroups = subGroups;
    }

    public void setAdvertise(Advertise advertise) {
        this.advertise = advertise;
    }

    private int headers() {
        return (advertise != null ? 1 : 0) + (parentGroup != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && advertise != null) {
            return ADVERTISE;
        }
        return position < headers() ? PARENT : GROUP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == ADVERTISE ? R.layout.item_group_advertise
                : viewType == PARENT ? R.layout.item_group_parent : R.layout.item_group_box;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        int type = getItemViewType(position);
        if (type == ADVERTISE) {
            ((PasazhImageView) item).setImageUrl(advertise.image_url);
        } else if (type == PARENT) {
            ((TextView) item).setText(parentGroup.name);
        } else {
            int index = position - headers();
            Group group = groups.get(index);
            ((TextView) item.findViewById(R.id.tvName)).setText(group.name);
            View next = item.findViewById(R.id.ivNext);
            next.setVisibility(group.isLeaf() ? View.GONE : View.VISIBLE);
            item.setOnClickListener(view -> onGroupClickListener.onClick(group, index));
            next.setOnClickListener(view -> onSubGroupClickListener.onClick(subGroups.get(index), index));
        }
    }

    @Override
    public int getItemCount() {
        return headers() + groups.size();
    }
}
