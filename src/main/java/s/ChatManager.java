package s;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import DataModels.Chat;
import zj.ConnectionInfo;

/**
 * The app's chat session, one for the app: the chat open on screen, the connection state and the
 * worker that sends the chat's notices in order.
 */
public class ChatManager {
    private static ChatManager instance;

    public final Context context;
    public final ConnectionInfo connection;
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public Chat currentChat;

    private ChatManager(Context context) {
        this.context = context.getApplicationContext();
        connection = new ConnectionInfo(this.context);
    }

    public static synchronized ChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager(context);
        }
        return instance;
    }

    public void setCurrentChat(Chat chat) {
        currentChat = chat;
    }
}
