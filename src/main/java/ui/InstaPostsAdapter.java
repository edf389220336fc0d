package ui;

import DataModels.InstaPost;
import DataModels.InstagramPage;

import Views.PasazhImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.torlerix.pasazh.InstaPostsActivity;
import ir.torlerix.pasazh.R;

import java.util.ArrayList;

/**
 * The shop's Instagram posts as thumbnails, and the "fetch all posts" cell while the page is not
 * fully fetched. Showing the last item asks InstaPostsActivity for the next page, until all have
 * loaded.
 */
public class InstaPostsAdapter extends RecyclerView.Adapter<InstaPostsAdapter.Holder> {
    private static final int TYPE_POST = 0, TYPE_FULL_SYNC = 1;

    public interface OnItemClickListener {
        void onItemClick(InstaPost post, int position);
    }

    public interface OnLongItemClickListener {
        boolean onLongItemClick(InstaPost post, int position);
    }

    private final Context context;
    public final ArrayList<InstaPost> items;
    public final InstagramPage instagramPage;
    public OnItemClickListener onItemClickListener;
    public OnLongItemClickListener onLongItemClickListener;
    private int askedMoreAt = -1;

    public InstaPostsAdapter(Context context, ArrayList<InstaPost> items, InstagramPage instagramPage) {
        this.context = context;
        this.items = items;
        this.instagramPage = instagramPage;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isFullSyncButton ? TYPE_FULL_SYNC : TYPE_POST;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FULL_SYNC ? R.layout.item_insta_full_sync : R.layout.item_insta_post;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InstaPost post = items.get(position);
        if (holder.image != null) holder.image.setImageUrl(post.image_url);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION)
                onItemClickListener.onItemClick(items.get(at), at);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            return onLongItemClickListener != null && at != RecyclerView.NO_POSITION
                    && onLongItemClickListener.onLongItemClick(items.get(at), at);
        });
        if (position == items.size() - 1 && askedMoreAt != items.size() && context instanceof InstaPostsActivity) {
            InstaPostsActivity activity = (InstaPostsActivity) context;
            if (!activity.allLoaded) {
                askedMoreAt = items.size();
                activity.loadMoreView.setVisibility(View.VISIBLE);
                activity.loadPosts();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final PasazhImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivPost);
        }
    }
}
