package services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import DataModels.User;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.R;

/**
 * Loads the users the signed-in user has blocked in chat into recyclerView, one name a row;
 * emptyView shows when there are none. A failed request leaves the screen as it is.
 */
public class BlockListLoader {

    public Context context;
    public RecyclerView recyclerView;
    public View emptyView;

    public void load(Context context) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "chat/block-list";
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                try {
                    List<User> users = User.parse(jsonObject.getJSONArray("users"));
                    recyclerView.setAdapter(new BlockedUsersAdapter(users));
                    emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
    }

    static final class BlockedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<User> users;

        BlockedUsersAdapter(List<User> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_block, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(users.get(position).username);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
