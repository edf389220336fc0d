package common;

import DataModels.SizeGuide;

import Views.PasazhImageView;
import Views.PasazhTextView;

import actions.OnSizeGuideAddedListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fragments.SizeGuideFragmentState;

import handlers.OnSizeGuideItemListener;

import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SizeGuideActivity;

import java.util.ArrayList;

/**
 * The size guides' grid. A tap on a guide selects it (selection mode) or opens it for editing; a
 * tap on its image shows it whole (detailState) until back. Binding the last guide asks for the
 * next page while more may come.
 */
public class SizeGuideAdapter extends RecyclerView.Adapter<SizeGuideAdapter.Holder> {

    public final SizeGuideActivity activity;
    public final ArrayList<SizeGuide> items;
    public final View emptyView;
    public final FragmentManager fragmentManager;
    public OnSizeGuideItemListener itemListener;
    public OnSizeGuideAddedListener addedListener;
    public OnSizeGuideSelectedListener selectedListener;
    public int shopUid;
    public int selectedSizeGuideId = -1;
    public boolean isDetailShown;
    public SizeGuideFragmentState detailState;
    public Integer lastPosition = -1;

    public SizeGuideAdapter(SizeGuideActivity activity, ArrayList<SizeGuide> items, View emptyView, FragmentManager fragmentManager) {
        this.activity = activity;
        this.items = items;
        this.emptyView = emptyView;
        this.fragmentManager = fragmentManager;
    }

    public Integer getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(Integer lastPosition) {
        this.lastPosition = lastPosition;
    }

    /** Redraws the guides; the empty view shows when there are none. */
    public void refresh() {
        notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SizeGuide sizeGuide = items.get(position);
        holder.title.setText(sizeGuide.title);
        if (!sizeGuide.image_url.isEmpty()) {
            holder.image.setImageUrl(sizeGuide.image_url);
        } else {
            Glide.with(holder.image).clear(holder.image);
        }
        holder.selected.setVisibility(sizeGuide.id == selectedSizeGuideId ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (activity.mode == 1) {
                selectedListener.onSizeGuideSelected(sizeGuide);
            } else {
                itemListener.onSizeGuideItem(sizeGuide, holder.getAdapterPosition());
            }
        });
        holder.image.setOnClickListener(v -> {
            detailState = SizeGuideFragmentState.newInstance(sizeGuide);
            fragmentManager.beginTransaction().add(R.id.flFragment, detailState).commit();
            isDetailShown = true;
        });
        if (position == items.size() - 1 && !activity.allSizeGuidesLoaded
                && activity.progressBar.getVisibility() != View.VISIBLE) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loadSizeGuides();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final PasazhTextView title;
        final PasazhImageView image;
        final View selected;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            image = view.findViewById(R.id.ivSizeGuide);
            selected = view.findViewById(R.id.ivSelected);
        }
    }
}
