package s;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.function.IntConsumer;

import DataModels.Chat;
import DataModels.ChatContent;
import a.ChatMessageAdapter;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.ChatContentActivity;

/**
 * The chat screen's messages: pages of them from the API ("chat/messages" for the chat and page,
 * the answer's "chat_contents", oldest first, and "has_more"), the next older page when the list
 * is scrolled to its top, new messages at the end. Away from the end, new messages are counted
 * on the arrow that scrolls down. The voice player pauses with the screen.
 */
public class ChatController {
    public ChatContentActivity activity;
    public RecyclerView recyclerView;
    public Chat chat;
    public MediaPlayer mediaPlayer;
    public LottieAnimationView preLoader;
    public View arrowDownButton;
    public TextView unreadCountView;
    public int page = 1;
    public boolean hasMore = true;
    public ChatMessageAdapter adapter;
    private boolean loading;
    private int unreadCount;
    private boolean playbackPaused;

    public void loadMessages(Context context) {
        if (adapter == null) {
            adapter = new ChatMessageAdapter(this);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    if (!list.canScrollVertically(-1) && hasMore && !loading) {
                        loadMessages(activity);
                    }
                    if (!list.canScrollVertically(1)) {
                        hideUnread();
                    }
                }
            });
        }
        loading = true;
        preLoader.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "chat/messages";
        request.addParam("chat_uid", chat.uid);
        request.setPage(page);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                loading = false;
                preLoader.setVisibility(View.GONE);
                try {
                    adapter.items.addAll(0, ChatContent.parse(jsonObject.getJSONArray("chat_contents")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hasMore = jsonObject.optBoolean("has_more");
                adapter.refresh();
                if (page == 1) {
                    scrollToEnd();
                }
                page++;
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                loading = false;
                preLoader.setVisibility(View.GONE);
            }
        });
    }

    public void addMessage(ChatContent chatContent) {
        boolean atEnd = !recyclerView.canScrollVertically(1);
        adapter.items.add(chatContent);
        adapter.notifyItemInserted(adapter.items.size() - 1);
        if (atEnd) {
            scrollToEnd();
            return;
        }
        unreadCount++;
        unreadCountView.setText(String.valueOf(unreadCount));
        unreadCountView.setVisibility(View.VISIBLE);
        arrowDownButton.setVisibility(View.VISIBLE);
        arrowDownButton.setOnClickListener(view -> scrollToEnd());
    }

    public void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        hideUnread();
    }

    private void hideUnread() {
        unreadCount = 0;
        if (unreadCountView != null) {
            unreadCountView.setVisibility(View.GONE);
            arrowDownButton.setVisibility(View.GONE);
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playbackPaused = true;
        }
    }

    public void resume() {
        if (playbackPaused) {
            playbackPaused = false;
            mediaPlayer.start();
        }
    }

    /** Shows the titles in a bottom sheet; a tap closes it and hands on the title's position. */
    public static void showOptions(ChatContentActivity activity, List<String> titles, IntConsumer onPick) {
        final BottomSheetDialog sheet = new BottomSheetDialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(titles.get(i));
            row.setPadding(48, 36, 48, 36);
            row.setOnClickListener(view -> {
                sheet.dismiss();
                onPick.accept(position);
            });
            list.addView(row);
        }
        sheet.setContentView(list);
        activity.bottomSheet = sheet;
        sheet.show();
    }
}
