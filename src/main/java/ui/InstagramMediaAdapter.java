package ui;

import DataModels.InstagramPostMedia;

import Views.PasazhImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.torlerix.pasazh.R;

import java.util.ArrayList;

/**
 * An Instagram post's media as a grid to pick from; a tap selects or deselects one, marked with
 * a check. The hidden first cell shows nothing.
 */
public class InstagramMediaAdapter extends RecyclerView.Adapter<InstagramMediaAdapter.Holder> {
    private final Context context;
    public final ArrayList<InstagramPostMedia> items;
    public final ArrayList<InstagramPostMedia> selectedItems = new ArrayList<>();

    public InstagramMediaAdapter(Context context, ArrayList<InstagramPostMedia> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_instagram_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InstagramPostMedia media = items.get(position);
        holder.itemView.setVisibility(media.isHidden ? View.GONE : View.VISIBLE);
        if (media.isHidden) return;
        holder.image.setImageUrl(media.is_video ? media.thumbnail_url : media.url);
        holder.check.setVisibility(selectedItems.contains(media) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (!selectedItems.remove(media)) selectedItems.add(media);
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final PasazhImageView image;
        final View check;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivMedia);
            check = view.findViewById(R.id.ivCheck);
        }
    }
}
