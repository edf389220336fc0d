package controllers;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import DataModels.Chat;
import DataModels.ChatContent;
import Views.CircleImageView;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.ChatContentActivity;
import ir.torlerix.pasazh.InboxActivity;
import ir.torlerix.pasazh.R;

/**
 * The inbox's list: the user's chats from the API ("chat/inbox", the answer's "chats"), one row a
 * chat (the other side, its last message or what it is doing now), opening the chat on a tap.
 * emptyView shows when there are none; progressView while they load.
 */
public class InboxController {
    public boolean inboxMode;
    public InboxActivity activity;
    public RecyclerView recyclerView;
    public View emptyView;
    public View progressView;
    public InboxAdapter adapter;

    public void loadChats(final InboxActivity activity) {
        progressView.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "chat/inbox";
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                progressView.setVisibility(View.GONE);
                try {
                    adapter = new InboxAdapter(Chat.parse(jsonObject.getJSONArray("chats")));
                    recyclerView.setAdapter(adapter);
                    showEmpty();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showEmpty() {
        emptyView.setVisibility(adapter.chats.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The chat with a new message moves to the top. */
    public void onMessageAdded(Chat chat) {
        for (Iterator<Chat> it = adapter.chats.iterator(); it.hasNext(); ) {
            if (it.next().uid == chat.uid) {
                it.remove();
            }
        }
        adapter.chats.add(0, chat);
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /** The chat's last message is the one just read. */
    public void onChatContentRead(ChatContent chatContent) {
        for (int i = 0; i < adapter.chats.size(); i++) {
            if (adapter.chats.get(i).uid == chatContent.chat_uid) {
                adapter.chats.get(i).last_chat_content = chatContent;
                adapter.notifyItemChanged(i);
            }
        }
    }

    public static final class InboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<Chat> chats;

        InboxAdapter(ArrayList<Chat> chats) {
            this.chats = chats;
        }

        public void updateChat(int position, Chat chat) {
            chats.set(position, chat);
            notifyItemChanged(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Chat chat = chats.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.tvName)).setText(chat.getTitle());
            String subtitle = chat.subtitle != null ? chat.subtitle
                    : chat.last_chat_content == null ? "" : chat.last_chat_content.getMessage();
            ((TextView) row.findViewById(R.id.tvSubtitle)).setText(subtitle);
            ((CircleImageView) row.findViewById(R.id.civImage)).setImageUrl(chat.isMyRequest()
                    ? chat.shop.getShopLogoAddress() : chat.user.getImageUrl());
            row.setOnClickListener(view -> view.getContext().startActivity(
                    new Intent(view.getContext(), ChatContentActivity.class).putExtra("chat", chat)));
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }
    }
}
