package a;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import DataModels.ChatContent;
import Views.PasazhImageView;
import ir.torlerix.pasazh.R;
import s.ChatController;

/**
 * The chat's messages, one row each: this side's at the end, with a mark once read (two ticks),
 * the other side's at the start; an image or a product shows its picture, a voice message plays
 * on a tap.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ChatContent> items = new ArrayList<>();
    private final ChatController controller;

    public ChatMessageAdapter(ChatController controller) {
        this.controller = controller;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /** Whether this side sent the message: the user on its own request, else the shop. */
    public boolean isMine(ChatContent content) {
        return controller.chat.isMyRequest() == (content.is_from_shop == 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatContent content = items.get(position);
        View row = holder.itemView;
        boolean mine = isMine(content);
        ((LinearLayout) row).setGravity(mine ? Gravity.END : Gravity.START);
        ((TextView) row.findViewById(R.id.tvMessage)).setText(content.getMessage());
        ((TextView) row.findViewById(R.id.tvSeen)).setText(!mine ? "" : content.is_read == 1 ? "✓✓" : "✓");
        PasazhImageView image = row.findViewById(R.id.ivImage);
        String imageUrl = content.type == ChatContent.IMAGE ? content.file_url
                : content.type == ChatContent.PRODUCT && content.product != null ? content.product.getFirstThumbnailImageUrl() : null;
        image.setVisibility(imageUrl == null ? View.GONE : View.VISIBLE);
        if (imageUrl != null) {
            image.setImageUrl(imageUrl);
        }
        row.setOnClickListener(content.type != ChatContent.VOICE ? null : view -> play(content.file_url));
    }

    private void play(String url) {
        try {
            controller.mediaPlayer.reset();
            controller.mediaPlayer.setDataSource(url);
            controller.mediaPlayer.setOnPreparedListener(player -> player.start());
            controller.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
