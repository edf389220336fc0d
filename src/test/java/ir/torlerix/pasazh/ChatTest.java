package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Chat;
import DataModels.ChatContent;
import DataModels.Product;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import dialogs.AlertDialog;
import helper.PrefsHelper;
import helpers.CropResultHolder;
import ir.torlerix.pasazh.standin.StandInServer;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The inbox and a chat, against the API stand-in: lists, broadcasts, blocking, sending text, images, products and voice. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule public final ApiHost api = new ApiHost();

    private final Application app = RuntimeEnvironment.getApplication();

    private static String chatJson(int uid, int isMyRequest) {
        return "{\"uid\":" + uid + ",\"shop_uid\":7,\"user_uid\":9,\"is_my_request\":" + isMyRequest
            + ",\"shop\":{\"uid\":7,\"name\":\"کیف‌سرا\"},\"user\":{\"uid\":9,\"username\":\"sara\"},"
            + "\"last_chat_content\":{\"uid\":4" + uid + ",\"chat_uid\":" + uid + ",\"message\":\"سلام " + uid + "\"}}";
    }

    private static Chat chat(int uid, int isMyRequest) throws Exception {
        return Chat.parse(new JSONObject(chatJson(uid, isMyRequest)));
    }

    private List<StandInServer.Request> sent(String endpoint) {
        return api.server.requests().stream().filter(r -> r.path.equals("/api/v4/" + endpoint)).collect(Collectors.toList());
    }

    private String param(String endpoint, int n, String key) {
        return Uri.parse("?" + sent(endpoint).get(n).body).getQueryParameter(key);
    }

    private void broadcast(String action, String key, java.io.Serializable value, boolean onlyInbox) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        if (onlyInbox) {
            bundle.putBoolean("only_inbox", true);
        }
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("bundle", bundle));
        ShadowLooper.idleMainLooper();
    }

    private static String row(ViewGroup list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    private InboxActivity inbox() throws Exception {
        api.server.answer("/api/v4/chat/inbox", "{\"chats\":[" + chatJson(5, 1) + "," + chatJson(6, 0) + "]}");
        InboxActivity activity = open(InboxActivity.class, new Intent());
        ApiHost.await(() -> activity.recyclerView.getAdapter() != null);
        return activity;
    }

    @Test
    public void inboxListsTheChatsOpensOneAndItsMenuOpensTheBlockList() throws Exception {
        PrefsHelper.save(app, "client_token", "t");
        InboxActivity activity = inbox();

        assertEquals("کیف‌سرا", row(activity.recyclerView, 0, R.id.tvName));
        assertEquals("sara", row(activity.recyclerView, 1, R.id.tvName));
        assertEquals("سلام 6", row(activity.recyclerView, 1, R.id.tvSubtitle));
        activity.recyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(6, ((Chat) started.getSerializableExtra("chat")).uid);

        activity.menuView.performClick();
        assertEquals(ChatBlockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inboxOpensTheChatItIsGivenOrFetchesByUidAndShowsAFailure() throws Exception {
        api.server.answer("/api/v4/chat/inbox", "{\"chats\":[]}");
        Product product = new Product();
        product.uid = 12;
        InboxActivity given = open(InboxActivity.class, new Intent().putExtra("chat", chat(5, 1)).putExtra("product", product));
        Intent started = shadowOf(given).getNextStartedActivity();
        assertEquals(12, ((Product) started.getSerializableExtra("product")).uid);
        assertEquals(View.GONE, given.menuView.getVisibility());

        api.server.answer("/api/v4/chat/get", "{\"chat\":" + chatJson(8, 0) + "}");
        InboxActivity byUid = open(InboxActivity.class, new Intent().putExtra("chat_uid", 8));
        ApiHost.await(() -> shadowOf(byUid).peekNextStartedActivity() != null);
        assertEquals("8", param("chat/get", 0, "id"));
        assertEquals(8, ((Chat) shadowOf(byUid).getNextStartedActivity().getSerializableExtra("chat")).uid);

        api.server.answer("/api/v4/chat/get", 404, "گفتگو پیدا نشد");
        open(InboxActivity.class, new Intent().putExtra("chat_uid", 3));
        ApiHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("گفتگو پیدا نشد", ((AlertDialog) ShadowDialog.getLatestDialog()).message);
    }

    @Test
    public void inboxFollowsNewMessagesTypingAndReadBroadcasts() throws Exception {
        InboxActivity activity = inbox();

        Chat updated = chat(6, 0);
        updated.last_chat_content.message = "تازه";
        broadcast("eps_message_added_to_chat", "chat", updated, false);
        assertEquals("تازه", row(activity.recyclerView, 0, R.id.tvSubtitle));

        broadcast("eps_typing_in_chat", "chat", chat(5, 1), false);
        assertEquals("در حال نوشتن...", row(activity.recyclerView, 1, R.id.tvSubtitle));
        ApiHost.await(() -> InboxActivity.inboxController.adapter.chats.get(1).subtitle == null);
        assertEquals("سلام 5", row(activity.recyclerView, 1, R.id.tvSubtitle));

        ChatContent read = chat(5, 1).last_chat_content;
        read.is_read = 1;
        broadcast("eps_chat_content_read", "chat_content", read, false);
        assertEquals(1, InboxActivity.inboxController.adapter.chats.get(1).last_chat_content.is_read);
        read.message = "دیده شد";
        broadcast("eps_InboxChanged", "chat_content", read, false);
        assertEquals("دیده شد", row(activity.recyclerView, 1, R.id.tvSubtitle));
    }

    private ChatContentActivity chatScreen(Chat chat, boolean blocked) throws Exception {
        api.server.answer("/api/v4/chat/messages", "{\"chat_contents\":[{\"uid\":1,\"message\":\"اول\"},{\"uid\":2,\"message\":\"دوم\",\"is_from_shop\":1}],\"has_more\":false}");
        api.server.answer("/api/v4/chat/block-status", "{\"is_blocked\":" + blocked + "}");
        api.server.answer("/api/v4/chat/send", "{\"chat_content\":{\"uid\":3,\"chat_uid\":" + chat.uid + ",\"message\":\"رفت\"}}");
        ChatContentActivity activity = open(ChatContentActivity.class, new Intent().putExtra("chat", chat));
        ApiHost.await(() -> activity.chatController.adapter.getItemCount() == 2 && activity.menuView.hasOnClickListeners()
                && (blocked ? activity.blockHolder : activity.writeHolder).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void chatShowsTheShopOrTheUserWithTheRequestTypeAndItsMessages() throws Exception {
        ChatContentActivity mine = chatScreen(chat(5, 1), false);
        assertEquals("کیف‌سرا", mine.nameText.getText().toString());
        assertEquals("1", param("chat/block-status", 0, "request_type"));
        assertEquals("5", param("chat/messages", 0, "chat_uid"));
        assertEquals("اول", row(mine.chatList, 0, R.id.tvMessage));
        assertEquals(View.VISIBLE, mine.writeHolder.getVisibility());
        mine.nameLogoView.performClick();
        assertEquals("7", shadowOf(mine).getNextStartedActivity().getStringExtra("shopId"));

        ChatContentActivity theirs = chatScreen(chat(6, 0), false);
        assertEquals("sara", theirs.nameText.getText().toString());
        assertEquals("0", param("chat/block-status", 2, "request_type"));
        theirs.finishButton.performClick();
        assertTrue(theirs.isFinishing());
    }

    @Test
    public void aBlockedChatIsUnblockedFromItsBarAndBlockedFromTheMenu() throws Exception {
        ChatContentActivity activity = chatScreen(chat(5, 1), true);
        assertEquals(View.VISIBLE, activity.blockHolder.getVisibility());
        assertEquals("رفع مسدودی فروشگاه", activity.blockText.getText().toString());

        api.server.answer("/api/v4/chat/unblock", "{}");
        activity.blockHolder.performClick();
        ApiHost.await(() -> activity.writeHolder.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.blockHolder.getVisibility());

        api.server.answer("/api/v4/chat/block", "{}");
        activity.menuView.performClick();
        pickFirst(activity);
        ApiHost.await(() -> activity.blockHolder.getVisibility() == View.VISIBLE);
        assertEquals("1", param("chat/block", 0, "request_type"));
    }

    @Test
    public void sendingTextAddsItAndTellsOnlyTheInbox() throws Exception {
        ChatContentActivity activity = chatScreen(chat(5, 1), false);
        activity.messageEdit.setText("رفت");
        assertEquals(View.VISIBLE, activity.sendHolder.getVisibility());
        activity.sendTextButton.performClick();
        ApiHost.await(() -> activity.chatController.adapter.getItemCount() == 3);
        assertEquals("رفت", param("chat/send", 0, "message"));
        assertEquals("", activity.messageEdit.getText().toString());
        assertEquals(3, activity.chat.last_chat_content.uid);

        Chat other = chat(5, 1);
        broadcast("eps_message_added_to_chat", "chat", other, true);
        assertEquals(3, activity.chatController.adapter.getItemCount());
        broadcast("eps_message_added_to_chat", "chat", other, false);
        assertEquals(4, activity.chatController.adapter.getItemCount());

        broadcast("eps_participate_is_online", "chat", other, false);
        assertEquals("آنلاین", activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
    }

    @Test
    public void aPickedAndCroppedImageIsAttachedAndSent() throws Exception {
        ChatContentActivity activity = chatScreen(chat(5, 1), false);
        activity.sendImageButton.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, gallery.requestCode);

        ArrayList<String> photos = new ArrayList<>();
        photos.add("/sdcard/a.jpg");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, crop.requestCode);
        assertEquals(7, crop.intent.getIntExtra("cropMode", 0));
        assertEquals("/sdcard/a.jpg", crop.intent.getStringExtra("path"));

        CropResultHolder.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, activity.attachLayout.getVisibility());
        activity.sendTextButton.performClick();
        ApiHost.await(() -> activity.attachLayout.getVisibility() == View.GONE);
        assertNotNull(param("chat/send", 0, "image"));
    }

    @Test
    public void aGivenProductIsAttachedAndTheShopsProductsCanBePicked() throws Exception {
        Product given = new Product();
        given.name = "کیف چرم";
        api.server.answer("/api/v4/chat/block-status", "{\"is_blocked\":false}");
        ChatContentActivity activity = open(ChatContentActivity.class, new Intent().putExtra("chat", chat(5, 1)).putExtra("product", given));
        assertEquals("کیف چرم", activity.attachNameText.getText().toString());
        activity.attachCancelButton.performClick();
        assertEquals(View.GONE, activity.attachLayout.getVisibility());

        api.server.answer("/api/v4/shop/products", "{\"products\":[{\"uid\":21,\"name\":\"کفش\"}]}");
        activity.sendProductButton.performClick();
        ApiHost.await(() -> activity.bottomSheet != null);
        assertEquals("7", param("shop/products", 0, "shop_uid"));
        pickFirst(activity);
        assertEquals("کفش", activity.attachNameText.getText().toString());
        assertEquals(21, activity.attachedProduct.uid);
    }

    /** Taps the first option of the screen's bottom sheet. */
    private static void pickFirst(ChatContentActivity activity) {
        ((ViewGroup) ((ViewGroup) activity.bottomSheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0)).getChildAt(0).performClick();
    }

    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, y, 0));
    }

    @Test
    public void aHeldRecordingOverOneSecondIsSentInBase64AndAShortOneIsNot() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatContentActivity activity = chatScreen(chat(5, 1), false);

        touch(activity.sendVoiceButton, MotionEvent.ACTION_DOWN, 0);
        assertTrue(activity.recording);
        activity.recordDuration = 1;
        touch(activity.sendVoiceButton, MotionEvent.ACTION_UP, 0);
        assertNull(activity.voiceBase64);
        assertTrue(sent("chat/send").isEmpty());

        touch(activity.sendVoiceButton, MotionEvent.ACTION_DOWN, 0);
        activity.recordDuration = 2;
        Files.write(new File(ChatContentActivity.recordFilePath).toPath(), new byte[]{1, 2, 3});
        touch(activity.sendVoiceButton, MotionEvent.ACTION_UP, 0);
        ApiHost.await(() -> activity.chatController.adapter.getItemCount() == 3);
        assertEquals("AQID", param("chat/send", 0, "voice").trim());
        activity.recordClock.cancel();
    }

    @Test
    public void pastFiveHundredAudioFilesTheOldestGoes() throws Exception {
        File dir = app.getFilesDir();
        for (int i = 0; i < 502; i++) {
            File file = new File(dir, "voice" + i + (i % 2 == 0 ? ".3gp" : ".mp3"));
            file.createNewFile();
            file.setLastModified(1_000_000L + i * 1000L);
        }
        chatScreen(chat(5, 1), false);
        assertTrue(!new File(dir, "voice0.3gp").exists());
        assertEquals(501, dir.listFiles((d, name) -> name.endsWith(".3gp") || name.endsWith(".mp3")).length);
    }
}
