/*
 * Runs a single chat screen. onCreate reads the Chat from the launching intent and binds every
 * view. It then wires a ChatController to the RecyclerView, MediaPlayer and preloader to load
 * messages, and sends two chat requests, one of which picks the menu's click listener from a
 * blocked flag. The activity hands itself to many listener and runnable objects, so its public
 * fields act as shared state for text sending, image and product attachments, and the
 * voice-recording gesture; stopRecording and restoreInput bring that gesture back to the idle
 * layout. A ChatReceiver turns broadcast actions into list reloads, appended messages, read
 * receipts and a temporary status label. The controller pauses and resumes with the lifecycle and
 * after each recording stop, and onDestroy unregisters the receiver and cancels the status timers.
 */
package ir.torlerix.pasazh;

import DataModels.Chat;
import DataModels.ChatContent;
import DataModels.ImageAttachCancelClickListener;
import DataModels.Product;

import Views.CircleImageView;
import Views.PasazhEditText;
import Views.PasazhTextView;
import Views.RoundImageView;

import a.AttachCancelClickListener;
import a.ChatMessageAdapter;
import a.SendImageClickListener;
import a.SendProductClickListener;
import a.StringHelper;
import a.UnblockClickListener;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import listeners.CloseClickListener;
import d.DelayedVoiceRunnable;
import d.ProfileClickListener;
import d.RecordingStatusRunnable;
import d.SendClickListener;

import f.MicResetRunnable;

import g.OnlineStatusRunnable;

import analytics.Analytics;

import i6.ReadReceiptRunnable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import lk.BlockedMenuClickListener;
import lk.ChatLoadCallback;
import lk.MessageTouchListener;
import lk.RecordTimerTask;
import lk.StartupRunnable;
import lk.UnblockMenuClickListener;
import lk.VoiceTouchListener;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FalseFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.CropResultHolder;
import utils.ThemeHelper;

import api.ApiCallback;

import s.ChatController;
import s.ChatManager;
import helpers.StatusBarHelper;
import s.TaskRunner;
import s.TypingNotifier;
import s.TypingStatusRunnable;

import u0.ChatRequest;

import base.BaseActivity;

import zj.ConnectionInfo;

public class ChatContentActivity extends BaseActivity {
    /**
     * Built in onCreate as the external cache directory plus one fixed file name, so each new
     * recording reuses the same path. stopRecording reads it in modes 4 and 5. It is static, so
     * every instance of the activity shares the last value written.
     */
    public static String recordFilePath;
    /**
     * The four touch coordinates are zeroed by stopRecording on every call, including calls that
     * return early because ignoreStop is set.
     */
    public float touchStartX;
    public float touchStartY;
    public float touchMoveX;
    public float touchMoveY;
    public LinearLayout slideCancelLayout;
    public LinearLayout lockVoiceLayout;
    public ImageView voiceDeleteImage;
    public ImageView lockImage;
    public ImageView lockArrowImage;
    public ImageView micRecordImage;
    public PasazhTextView recordTimeText;
    public PasazhTextView cancelVoiceText;
    /**
     * restoreInput calls cancel on this without a null check, so a timer must already be assigned
     * whenever stopRecording runs in mode 4 or 5. Modes 1 and 2 cancel it inside a try instead.
     */
    public RecordTimerTask recordTimer;
    public Timer recordClock;
    /**
     * Pattern m:ss gives minutes without padding and seconds with two digits; a time of 65 seconds
     * prints as 1:05. Created in onCreate with the device locale.
     */
    public SimpleDateFormat timeFormat;
    /**
     * Read only by stopRecording: audio is Base64-encoded only when this is greater than 1. A
     * value of 0 or 1 leaves voiceBase64 untouched.
     */
    public int recordDuration;
    public ImageButton sendTextButton;
    public Handler handler;
    public PasazhEditText messageEdit;
    public View nameLogoView;
    public ImageView dustbinImage;
    public ImageButton sendImageButton;
    public ImageView dustbinCoverImage;
    public ImageButton sendProductButton;
    public int counter;
    public ImageButton sendVoiceButton;
    /**
     * Both this field and activity are set to this in onCreate, so inner classes and helpers can
     * reach the same instance under either name.
     */
    public ChatContentActivity context;
    public StatusBarHelper statusBarHelper;
    public Bitmap attachedBitmap;
    /**
     * Each of the three status timers belongs to one broadcast kind: typing, online or recording.
     * A new event cancels and replaces the old timer, and onDestroy cancels whatever is left.
     */
    public Timer typingTimer;
    public Product attachedProduct;
    public Timer onlineTimer;
    public RelativeLayout attachLayout;
    public Timer recordingTimer;
    public RoundImageView attachImage;
    public Animation blinkAnimation;
    public PasazhTextView attachNameText;
    public Animation jumpAnimation;
    public PasazhTextView statusText;
    public Animation jumpFastAnimation;
    public PasazhTextView blockText;
    public Animation leftRightAnimation;
    public ImageButton attachCancelButton;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public LottieAnimationView preLoader;
    public ImageButton finishButton;
    public ImageButton arrowDownButton;
    public FrameLayout blockHolder;
    public FrameLayout sendHolder;
    public LottieAnimationView unblockAnimation;
    public ChatContentActivity activity;
    /**
     * 1 when chat.is_my_request equals 1, otherwise 0. It picks the label shown by
     * showUnblockButton and is passed to the chat requests.
     */
    public int requestType;
    public RecyclerView chatList;
    public PasazhTextView nameText;
    public PasazhTextView unreadCountText;
    public String filesPath;
    public CircleImageView profileImage;
    public ChatController chatController;
    public CardView writeHolder;
    /**
     * Holds the recorded file as Base64 text with flag 0 (Base64.DEFAULT, which inserts line
     * breaks). It is only written in stopRecording modes 4 and 5.
     */
    public String voiceBase64;
    public View menuView;
    public Chat chat;
    public View emptyView;
    public boolean recordStopped;
    public float downX;
    public float downY;
    public int screenWidth;
    /**
     * Modes 4 and 5 of stopRecording call release on this outside any try, so a recorder must
     * exist when those modes run; afterwards it is set back to null.
     */
    public MediaRecorder mediaRecorder = null;
    /**
     * Created once in onCreate and given to the ChatController, so both share one player.
     */
    public MediaPlayer mediaPlayer = null;
    public boolean recording = false;
    public boolean recordLocked = false;
    /**
     * When true, stopRecording still resets the gesture fields and the mic, slide and lock views.
     * It then returns before vibrating, before handling any mode and before resuming the
     * controller.
     */
    public boolean ignoreStop = false;
    /**
     * True from the start of playDeleteAnimation until its last step ends. The voice button stays
     * disabled for that whole span.
     */
    public boolean deleteAnimating = false;
    /**
     * stopRecording sets this back to 3 on every call.
     */
    public int recordState = 3;
    /**
     * Pixel size of one dp, filled in onCreate through applyDimension with unit 1
     * (COMPLEX_UNIT_DIP). At density 2.0 it is 2.0, so the 150 dp lift in playDeleteAnimation
     * becomes 300 px.
     */
    public float dp = 0.0F;
    /**
     * Created with the activity. onDestroy unregisters this same instance.
     */
    public ChatReceiver receiver = new ChatReceiver();
    /**
     * Set to true when a cropped image or a product is attached, in onActivityResult and
     * attachProduct.
     */
    public boolean imageAttached = false;
    public boolean productAttached = false;

    /**
     * Static, so callers pass the activity in. Shows the block holder and makes the write card
     * INVISIBLE, which keeps its layout space. requestType 1 and 0 each pick a label; any other
     * value leaves the label's text as it was. The holder's click listener is replaced on every
     * call.
     */
    public static void showUnblockButton(ChatContentActivity chatContentActivity) {
        chatContentActivity.blockHolder.setVisibility(View.VISIBLE);
        chatContentActivity.writeHolder.setVisibility(View.INVISIBLE);
        chatContentActivity.blockText.setVisibility(View.VISIBLE);
        chatContentActivity.unblockAnimation.setVisibility(View.GONE);
        if (chatContentActivity.requestType == 1) {
            chatContentActivity.blockText.setText("رفع مسدودی فروشگاه");
        }
        if (chatContentActivity.requestType == 0) {
            chatContentActivity.blockText.setText("رفع مسدودی کاربر");
        }
        chatContentActivity.blockHolder.setOnClickListener(new UnblockClickListener(chatContentActivity, 7));
    }

    /**
     * Gives the send button the blue icon and enables it. onActivityResult and the text watcher
     * call this after showing the send holder.
     */
    public final void enableSend() {
        this.sendTextButton.setImageResource(R.drawable.sendcommentblue);
        this.sendTextButton.setEnabled(true);
    }

    /**
     * Hides the attachment bar. Both attach paths call this first and then show the bar again with
     * new content.
     */
    public final void hideAttachment() {
        if (this.attachLayout.getVisibility() == View.GONE) {
            return;
        }
        this.attachLayout.setVisibility(View.GONE);
    }

    /**
     * The menu is hidden for a support shop. Its listener is cleared before the block status is
     * fetched, so a tap does nothing until the request answers. A support shop in the user's own
     * request returns early without any request; in the other support case the menu stays hidden
     * but the request is still sent.
     */
    public final void setupMenu() {
        this.menuView = findViewById(R.id.menu);
        if (this.chat.shop.isSupportShop()) {
            this.menuView.setVisibility(View.GONE);
        }
        this.menuView.setOnClickListener(null);
        // A final local copy, so the anonymous callback can capture it. It follows the same rule
        // as the requestType field: is_my_request 1 gives 1, and 0 or 2 gives 0.
        final int requestType = this.chat.is_my_request == 1 ? 1 : 0;
        if (this.chat.isMyRequest() && this.chat.shop.isSupportShop()) {
            this.menuView.setVisibility(View.GONE);
            return;
        }
        ChatRequest chatRequest = new ChatRequest(this.activity, 0);
        chatRequest.setShopUid(this.chat.shop_uid);
        chatRequest.setUserUid(this.chat.user_uid);
        chatRequest.setRequestType(requestType);
        chatRequest.send(new ApiCallback() {
            @Override
            public final void _RESULT_ERROR(int code, String message) {
                // On an error the block holder is hidden and the write card shown, so the user can
                // still type.
                ChatContentActivity.this.blockHolder.setVisibility(View.GONE);
                ChatContentActivity.this.writeHolder.setVisibility(View.VISIBLE);
            }

            @Override
            public final void _RESULT_OK(String message, JSONObject object) {
                try {
                    // getBoolean throws JSONException when is_blocked is missing or not a boolean.
                    // The catch ignores it, which leaves the menu with the null listener set
                    // earlier.
                    if (object.getBoolean("is_blocked")) {
                        ChatContentActivity.this.menuView.setOnClickListener(new BlockedMenuClickListener(ChatContentActivity.this, requestType));
                    } else {
                        ChatContentActivity.this.menuView.setOnClickListener(new UnblockMenuClickListener(ChatContentActivity.this, requestType));
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Vibrates once for 57 ms. From API 26 the one-shot VibrationEffect is used with amplitude -1,
     * the default amplitude. The string passed to getSystemService is the vibrator service name.
     */
    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService("vibrator");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(57L, -1));
        } else {
            vibrator.vibrate(57L);
        }
    }

    /**
     * Returns the input bar from the recording layout to the typing layout: the timer text and
     * delete icon are hidden, the edit field is shown and focused. The product button follows the
     * same support-shop rule as onCreate. The record timer is cancelled last.
     */
    public final void restoreInput() {
        this.recordTimeText.clearAnimation();
        this.voiceDeleteImage.clearAnimation();
        this.recordTimeText.setVisibility(View.INVISIBLE);
        this.voiceDeleteImage.setVisibility(View.INVISIBLE);
        this.messageEdit.setVisibility(View.VISIBLE);
        if (this.chat.shop.isSupportShop()) {
            this.sendProductButton.setVisibility(View.GONE);
        } else {
            this.sendProductButton.setVisibility(View.VISIBLE);
        }
        this.sendImageButton.setVisibility(View.VISIBLE);
        this.messageEdit.requestFocus();
        this.cancelVoiceText.setVisibility(View.GONE);
        this.recordTimer.cancel();
    }

    // Modes 1 and 2 discard the recording with the delete animation, 4 and 5 finish it and encode the audio file.
    public final void stopRecording(int mode) {
        // This first block runs for every mode, even when ignoreStop is set: it ends the gesture,
        // clears the lock and zeroes the touch coordinates.
        this.recordStopped = true;
        this.recordLocked = false;
        this.touchMoveX = 0.0F;
        this.touchMoveY = 0.0F;
        this.touchStartX = 0.0F;
        this.touchStartY = 0.0F;
        this.recordState = 3;
        // The mic grows and slides during a gesture; this brings it back to scale 1 and its
        // resting position over 100 ms.
        this.micRecordImage.animate().scaleX(1.0F).scaleY(1.0F).translationX(0.0F).translationY(0.0F).setDuration(100L)
                .setInterpolator(new LinearInterpolator()).start();
        // Posted with the same 100 ms delay as the mic animation, so it runs once the mic is back
        // in place.
        this.micRecordImage.postDelayed(new MicResetRunnable(this, 3), 100L);
        this.slideCancelLayout.setTranslationX(0.0F);
        this.slideCancelLayout.setVisibility(View.GONE);
        this.lockVoiceLayout.setVisibility(View.GONE);
        this.lockVoiceLayout.setTranslationY(0.0F);
        this.lockArrowImage.clearAnimation();
        this.lockImage.clearAnimation();
        this.slideCancelLayout.clearAnimation();
        if (this.ignoreStop) {
            return;
        }
        // Every stop that is not ignored gives haptic feedback before the mode is handled. A mode
        // other than 1, 2, 4 or 5 only gets this vibration and the controller resume.
        vibrate();
        // Mode 1 also hides the cancel text, makes the send holder INVISIBLE and brings the voice
        // button back. Mode 2 leaves those views as they are.
        if (mode == 1) {
            this.recording = false;
            this.recordStopped = true;
            this.voiceDeleteImage.clearAnimation();
            this.recordTimeText.setVisibility(View.INVISIBLE);
            this.voiceDeleteImage.setVisibility(View.INVISIBLE);
            try {
                this.recordTimer.cancel();
            } catch (Exception e) {
            }
            playDeleteAnimation();
            this.cancelVoiceText.setVisibility(View.GONE);
            this.sendHolder.setVisibility(View.INVISIBLE);
            this.sendVoiceButton.setVisibility(View.VISIBLE);
        }
        // Mode 2 differs from mode 1 only in the views it leaves alone; it resets the slide
        // layout's offset again after the delete animation starts.
        if (mode == 2) {
            this.recording = false;
            this.recordStopped = true;
            this.voiceDeleteImage.clearAnimation();
            this.recordTimeText.setVisibility(View.INVISIBLE);
            this.voiceDeleteImage.setVisibility(View.INVISIBLE);
            try {
                this.recordTimer.cancel();
            } catch (Exception e) {
            }
            playDeleteAnimation();
            this.slideCancelLayout.setTranslationX(0.0F);
        }
        // Mode 5 sets recording to false when the clip is too short to encode. Mode 4 below does
        // the same work but never changes recording.
        if (mode == 5) {
            restoreInput();
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured,
                // such as after a very short press. The exception is swallowed so that release
                // still runs.
                this.mediaRecorder.stop();
            } catch (RuntimeException e) {
            }
            this.mediaRecorder.release();
            this.mediaRecorder = null;
            // With recordDuration 1 the file is not read and voiceBase64 keeps its old content;
            // with 2 the whole file is read into memory and encoded.
            if (this.recordDuration > 1) {
                File file = new File(recordFilePath);
                try {
                    this.voiceBase64 = Base64.encodeToString(FileUtils.readFileToByteArray(file), 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                this.recording = false;
            }
        }
        if (mode == 4) {
            restoreInput();
            try {
                this.mediaRecorder.stop();
            } catch (RuntimeException e) {
            }
            this.mediaRecorder.release();
            this.mediaRecorder = null;
            if (this.recordDuration > 1) {
                File file = new File(recordFilePath);
                try {
                    this.voiceBase64 = Base64.encodeToString(FileUtils.readFileToByteArray(file), 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every path that is not ignored ends by resuming the controller. Any exception from
        // resume is dropped, so the stop itself never fails.
        try {
            this.chatController.resume();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            if (requestCode == 100) {
                // The picker returns a list under PHOTOS; get(0) needs at least one entry, and
                // only the first path is sent to the crop screen.
                ArrayList arrayList = (ArrayList) intent.getSerializableExtra("PHOTOS");
                Intent cropIntent = new Intent(this, CropImageActivity.class);
                cropIntent.putExtra("cropMode", 7);
                cropIntent.putExtra("path", (String) arrayList.get(0));
                startActivityForResult(cropIntent, 102);
            }
            if (requestCode == 102) {
                this.imageAttached = true;
                // The cropped bitmap is read from the static CropResultHolder, not from the result
                // intent.
                Bitmap bitmap = CropResultHolder.bitmap;
                hideAttachment();
                // Clearing the product means only the image is held. The product name text is
                // emptied below for the same reason.
                this.attachedProduct = null;
                this.attachedBitmap = bitmap;
                this.attachLayout.setVisibility(View.VISIBLE);
                this.attachImage.setImageBitmap(this.attachedBitmap);
                this.attachCancelButton.setOnClickListener(new ImageAttachCancelClickListener(this, 4));
                this.attachNameText.setText("");
                // The button is first greyed and disabled, then enableSend re-enables it with the
                // blue icon. The net result is an enabled send button with the voice button gone.
                this.sendTextButton.setImageResource(R.drawable.sendcomment);
                this.sendTextButton.setEnabled(false);
                this.sendHolder.setVisibility(View.VISIBLE);
                this.sendVoiceButton.setVisibility(View.GONE);
                enableSend();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Theme setup runs before super.onCreate and setContentView.
        ThemeHelper.applyTheme(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_chat);
        this.activity = this;
        this.context = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        // From API 23, night mode gets a background-coloured status bar and day mode gets light
        // status-bar styling. Older versions use colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isNightMode(this.activity)) {
                ThemeHelper.setStatusBarColor(this.activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(this.activity, getWindow(), R.color.colorPrimaryDark);
        }
        // onDestroy unregisters this same receiver from the activity, inside a try.
        Analytics.register(this.activity, this.receiver);
        this.chatList = (RecyclerView) findViewById(R.id.rvChat);
        this.nameText = (PasazhTextView) findViewById(R.id.tvName);
        this.profileImage = (CircleImageView) findViewById(R.id.civProfile);
        this.sendTextButton = (ImageButton) findViewById(R.id.ibSendText);
        this.messageEdit = (PasazhEditText) findViewById(R.id.etMessage);
        this.nameLogoView = findViewById(R.id.llNameLogo);
        this.emptyView = findViewById(R.id.emptyview);
        this.sendImageButton = (ImageButton) findViewById(R.id.ibSendImage);
        this.sendProductButton = (ImageButton) findViewById(R.id.ibSendProduct);
        this.attachLayout = (RelativeLayout) findViewById(R.id.rlAttach);
        this.attachImage = (RoundImageView) findViewById(R.id.rivAttachProductImage);
        this.attachNameText = (PasazhTextView) findViewById(R.id.tvAttachProductName);
        this.attachCancelButton = (ImageButton) findViewById(R.id.ibAttachCancel);
        this.preLoader = (LottieAnimationView) findViewById(R.id.preLoader);
        this.finishButton = (ImageButton) findViewById(R.id.ibFinish);
        this.arrowDownButton = (ImageButton) findViewById(R.id.ibArrowDown);
        this.unreadCountText = (PasazhTextView) findViewById(R.id.tvUnreadCount);
        this.statusText = (PasazhTextView) findViewById(R.id.tvStatus);
        this.writeHolder = (CardView) findViewById(R.id.cvWriteHolder);
        this.blockText = (PasazhTextView) findViewById(R.id.tvBlock);
        this.blockHolder = (FrameLayout) findViewById(R.id.flBlockHolder);
        this.unblockAnimation = (LottieAnimationView) findViewById(R.id.lavUnblock);
        this.sendVoiceButton = (ImageButton) findViewById(R.id.ibSendVoice);
        this.sendHolder = (FrameLayout) findViewById(R.id.flSend);
        this.slideCancelLayout = (LinearLayout) findViewById(R.id.layoutSlideCancel);
        this.lockVoiceLayout = (LinearLayout) findViewById(R.id.llLockVoice);
        this.voiceDeleteImage = (ImageView) findViewById(R.id.ivVoiceDelete);
        this.lockImage = (ImageView) findViewById(R.id.ivLock);
        this.lockArrowImage = (ImageView) findViewById(R.id.ivLockArrow);
        this.recordTimeText = (PasazhTextView) findViewById(R.id.tvTimeRecord);
        this.dustbinImage = (ImageView) findViewById(R.id.dustin);
        this.dustbinCoverImage = (ImageView) findViewById(R.id.dustin_cover);
        this.micRecordImage = (ImageView) findViewById(R.id.ivMicRecord);
        this.cancelVoiceText = (PasazhTextView) findViewById(R.id.tvCancelVoice);
        RelativeLayout arrowDownLayout = (RelativeLayout) findViewById(R.id.rlArrowDown);
        // The arrow, unread count and status label start hidden. The status label appears only
        // through ChatReceiver events.
        this.arrowDownButton.setVisibility(View.GONE);
        this.unreadCountText.setVisibility(View.GONE);
        this.statusText.setVisibility(View.GONE);
        this.finishButton.setOnClickListener(new CloseClickListener(this, 6));
        this.statusBarHelper = StatusBarHelper.getInstance(this.activity);
        this.attachLayout.setVisibility(View.GONE);
        File file = new File(getApplicationContext().getFilesDir().getAbsolutePath());
        String[] strArr = {"mp3", "3gp"};
        String[] strArr2 = new String[2];
        // Builds a dotted suffix for each of the two extensions, giving the filter its suffix
        // list.
        for (int i = 0; i < 2; i++) {
            strArr2[i] = (char) 46 + strArr[i];
        }
        // Lists the stored audio files; once there are more than 500, the oldest one is deleted.
        Collection<File> list = FileUtils.listFiles(file, new SuffixFileFilter(strArr2), FalseFileFilter.INSTANCE);
        // Only one file is removed per launch. With 503 matching files, one start leaves 502, so
        // the count falls below 501 only over later launches.
        if (list.size() > 500) {
            File[] files = file.listFiles();
            long oldestTime = Long.MAX_VALUE;
            File oldestFile = null;
            // This scan covers the top-level entries again and uses its own .mp3/.3gp test. On
            // equal times it keeps the first file found, and a null result means nothing is
            // deleted.
            for (File candidate : files) {
                if ((candidate.getName().endsWith(".mp3") || candidate.getName().endsWith(".3gp")) && candidate.lastModified() < oldestTime) {
                    oldestTime = candidate.lastModified();
                    oldestFile = candidate;
                }
            }
            if (oldestFile != null) {
                oldestFile.delete();
            }
        }
        // Everything below reads this.chat, so the launching intent must carry a Chat under chat.
        this.chat = (Chat) getIntent().getSerializableExtra("chat");
        if (this.chat.shop.isSupportShop()) {
            this.sendProductButton.setVisibility(View.GONE);
        }
        ChatManager.getInstance(this.activity).setCurrentChat(this.chat);
        try {
            // StartupRunnable runs 2000 ms later on the name label's queue. The try only covers
            // the posting.
            this.nameText.postDelayed(new StartupRunnable(this), 2000L);
        } catch (Exception e) {
        }
        // An optional product extra starts the screen with that product already attached.
        if (getIntent().hasExtra("product")) {
            attachProduct((Product) getIntent().getSerializableExtra("product"));
        }
        this.mediaPlayer = new MediaPlayer();
        this.chatController = new ChatController();
        // Item animations are turned off on the list before the controller uses it.
        this.chatList.setItemAnimator(null);
        ChatController controller = this.chatController;
        controller.activity = this.activity;
        controller.recyclerView = this.chatList;
        controller.chat = this.chat;
        controller.mediaPlayer = this.mediaPlayer;
        controller.preLoader = this.preLoader;
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        // stackFromEnd fills the list from the bottom, so the newest messages sit above the input.
        // The layout manager must be set before loadMessages fills the adapter.
        manager.setStackFromEnd(true);
        manager.setReverseLayout(false);
        controller.recyclerView.setLayoutManager(manager);
        controller.loadMessages(controller.activity);
        // The arrow and unread views are handed over only after loadMessages has been called.
        this.chatController.arrowDownButton = this.arrowDownButton;
        this.chatController.unreadCountView = this.unreadCountText;
        this.requestType = this.chat.is_my_request == 1 ? 1 : 0;
        // In the user's own request the header shows the shop and opens a profile on tap.
        // Otherwise it shows the other user, with no click listener.
        if (this.chat.isMyRequest()) {
            this.nameText.setText(this.chat.shop.name);
            this.profileImage.setImageUrl(this.chat.shop.getShopLogoAddress());
            this.nameLogoView.setOnClickListener(new ProfileClickListener(this, 5));
        } else {
            this.nameText.setText(this.chat.user.username);
            this.profileImage.setImageUrl(this.chat.user.getImageUrl());
        }
        // setupMenu must run after chat is read and the menu view is findable. It sends the first
        // of the two chat requests.
        this.sendTextButton.setOnClickListener(new SendClickListener(this, 5));
        setupMenu();
        this.filesPath = getApplicationContext().getFilesDir().getPath();
        // The recording path is built in two steps from the external cache directory plus a fixed
        // 3gp name.
        recordFilePath = getExternalCacheDir().getAbsolutePath();
        recordFilePath = StringHelper.concat(new StringBuilder(), recordFilePath, "/pasazh_audio_record.3gp");
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        // Bound to the main looper, so runnables posted by playDeleteAnimation run on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        // Unit 1 is COMPLEX_UNIT_DIP, so this gives the pixel size of one dp.
        this.dp = TypedValue.applyDimension(1, 1.0F, this.activity.getResources().getDisplayMetrics());
        this.timeFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
        this.sendVoiceButton.setOnTouchListener(new VoiceTouchListener(this));
        this.messageEdit.setOnTouchListener(new MessageTouchListener(this));
        this.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                ChatContentActivity chatContentActivity = ChatContentActivity.this;
                // While recording, text changes send no typing notice.
                if (chatContentActivity.recording) {
                    return;
                }
                ChatManager chatManager = ChatManager.getInstance(chatContentActivity.activity);
                Chat chat = ChatContentActivity.this.chat;
                ConnectionInfo connection = chatManager.connection;
                // Tells the other side that the user is typing.
                if (connection != null && connection.connected) {
                    TaskRunner.execute(chatManager.worker, new TypingNotifier(chatManager, chat));
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing "a" (length 1) swaps the voice button for the send holder and enables
                // sending. Clearing back to empty shows the voice button and makes the holder
                // INVISIBLE so it keeps its space.
                if (charSequence.length() > 0) {
                    ChatContentActivity.this.sendVoiceButton.setVisibility(View.GONE);
                    ChatContentActivity.this.sendHolder.setVisibility(View.VISIBLE);
                    ChatContentActivity.this.enableSend();
                } else {
                    ChatContentActivity.this.sendVoiceButton.setVisibility(View.VISIBLE);
                    ChatContentActivity.this.sendHolder.setVisibility(View.INVISIBLE);
                }
            }
        });
        this.sendImageButton.setOnClickListener(new SendImageClickListener(this, 11));
        this.sendProductButton.setOnClickListener(new SendProductClickListener(this, 7));
        // A second request with the same shop, user and request type as in setupMenu, handled by
        // ChatLoadCallback.
        ChatRequest chatRequest = new ChatRequest(this.activity, 0);
        chatRequest.setShopUid(this.chat.shop_uid);
        chatRequest.setUserUid(this.chat.user_uid);
        chatRequest.setRequestType(this.requestType);
        chatRequest.send(new ChatLoadCallback(this));
        // The animations are loaded once, at the end of onCreate, and reused by later code.
        this.blinkAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.blink);
        this.jumpAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.jump);
        this.jumpFastAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.jump_fast);
        this.leftRightAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.left_right_move_short);
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // The catch keeps onDestroy from failing in that case.
        try {
            this.activity.unregisterReceiver(this.receiver);
        } catch (Exception e) {
        }
        // Each java.util.Timer owns a background thread that keeps running until cancelled.
        // Cancelling here stops pending status resets from posting to a destroyed activity.
        for (Timer timer : new Timer[]{this.typingTimer, this.onlineTimer, this.recordingTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // pause and resume follow the activity lifecycle. stopRecording also calls resume after
        // each handled stop.
        this.chatController.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.chatController.resume();
    }

    /**
     * Replaces any image attachment with a product: the bitmap is dropped, the bar shows the
     * product's first thumbnail and name, and the cancel button gets a listener bound to this
     * activity.
     */
    public final void attachProduct(Product product) {
        hideAttachment();
        this.attachedBitmap = null;
        this.attachedProduct = product;
        this.productAttached = true;
        this.attachLayout.setVisibility(View.VISIBLE);
        this.attachImage.setImageUrl(this.attachedProduct.getFirstThumbnailImageUrl());
        this.attachCancelButton.setOnClickListener(new AttachCancelClickListener(this, 4));
        this.attachNameText.setText(this.attachedProduct.name);
    }

    // Throws the delete icon up and lets it fall into the dustbin, which then slides away.
    public final void playDeleteAnimation() {
        this.micRecordImage.setTranslationX(0.0F);
        this.voiceDeleteImage.setVisibility(View.VISIBLE);
        this.voiceDeleteImage.setRotation(0.0F);
        this.deleteAnimating = true;
        this.sendVoiceButton.setEnabled(false);
        // DelayedVoiceRunnable is posted on the main handler 150 ms into the animation.
        this.handler.postDelayed(new DelayedVoiceRunnable(this, 2), 150L);
        this.voiceDeleteImage.animate().translationY(-this.dp * 150.0F).rotation(180.0F).scaleXBy(0.6F).scaleYBy(0.6F).setDuration(500L)
                .setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                ChatContentActivity.this.voiceDeleteImage.animate().translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(350L)
                        .setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        ChatContentActivity.this.voiceDeleteImage.setVisibility(View.INVISIBLE);
                        ChatContentActivity.this.voiceDeleteImage.setRotation(0.0F);
                        ChatContentActivity chatContentActivity = ChatContentActivity.this;
                        float offset = -chatContentActivity.dp * 60.0F;
                        // setListener(null) matters because a ViewPropertyAnimator keeps its
                        // listener for later animations of the same view. Without it, the lid's
                        // earlier listener would fire again here.
                        chatContentActivity.dustbinCoverImage.animate().rotation(0.0F).setDuration(150L).setStartDelay(50L).setListener(null).start();
                        ChatContentActivity.this.dustbinImage.animate().translationX(offset).setDuration(200L).setStartDelay(250L)
                                .setInterpolator(new DecelerateInterpolator()).start();
                        ChatContentActivity.this.dustbinCoverImage.animate().translationX(offset).setDuration(200L).setStartDelay(250L)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public final void onAnimationEnd(Animator animator) {
                                        // Only at the very end are the bin parts hidden,
                                        // deleteAnimating cleared and the voice button re-enabled,
                                        // so a new recording cannot start mid-animation.
                                        ChatContentActivity.this.dustbinImage.setVisibility(View.INVISIBLE);
                                        ChatContentActivity.this.dustbinCoverImage.setVisibility(View.INVISIBLE);
                                        ChatContentActivity.this.deleteAnimating = false;
                                        ChatContentActivity.this.sendVoiceButton.setEnabled(true);
                                    }

                                    @Override
                                    public final void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public final void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public final void onAnimationStart(Animator animator) {
                                    }
                                }).start();
                    }

                    @Override
                    public final void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public final void onAnimationStart(Animator animator) {
                    }
                }).start();
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                ChatContentActivity chatContentActivity = ChatContentActivity.this;
                float offset = -chatContentActivity.dp * 60.0F;
                // The bin and lid jump to -60 dp before sliding in to 0 over 350 ms, in step with
                // the icon's rise.
                chatContentActivity.dustbinImage.setTranslationX(offset);
                ChatContentActivity.this.dustbinCoverImage.setTranslationX(offset);
                ChatContentActivity.this.dustbinCoverImage.animate().translationX(0.0F).rotation(-120.0F).setDuration(350L)
                        .setInterpolator(new DecelerateInterpolator()).setListener(null).start();
                ChatContentActivity.this.dustbinImage.animate().translationX(0.0F).setDuration(350L)
                        .setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animator) {
                        // The bin parts become visible only once their slide-in starts, so they
                        // are not seen at their jumped position first.
                        ChatContentActivity.this.dustbinImage.setVisibility(View.VISIBLE);
                        ChatContentActivity.this.dustbinCoverImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animator) {
                    }
                }).start();
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }
        }).start();
    }

    /**
     * Ends the activity, the same outcome as the finish button.
     */
    public void onClickClose(View view) {
        finish();
    }

    /**
     * Inner class bound to the activity, so each action can reach its controller and views
     * directly. Every action is matched by string compare in the same call, and the outer try
     * drops the broadcast silently when the action, bundle or extra is null.
     */
    class ChatReceiver extends BroadcastReceiver {
        public static final int CODE = 0;

        ChatReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                // Any of the four change actions rebuilds the list from the start: page 1, hasMore
                // set, items cleared and the adapter refreshed before loadMessages fetches again.
                if (intent.getAction().equals("eps_ChatChaneCanceled") || intent.getAction().equals("eps_ChatChaneEdited") || intent.getAction().equals("eps_ChatChaneRejected") || intent.getAction().equals("eps_ChatChaneAccepted")) {
                    ChatController controller = ChatContentActivity.this.chatController;
                    controller.page = 1;
                    controller.hasMore = true;
                    ChatMessageAdapter adapter = controller.adapter;
                    adapter.items.clear();
                    adapter.refresh();
                    controller.loadMessages(context);
                }
                if (intent.getAction().equals("eps_ChatPageNeedUpdate")) {
                }
                if (intent.getAction().equals("eps_message_added_to_chat")) {
                    Bundle bundleExtra = intent.getBundleExtra("bundle");
                    Chat chat = (Chat) bundleExtra.getSerializable("chat");
                    // A bundle that carries only_inbox is not shown in this screen. Otherwise the
                    // chat's last content is appended through the controller.
                    if (bundleExtra.containsKey("only_inbox")) {
                        return;
                    }
                    ChatContent chatContent = chat.last_chat_content;
                    ChatContentActivity.this.chatController.addMessage(chatContent);
                }
                if (intent.getAction().equals("eps_typing_in_chat")) {
                    Chat chat2 = (Chat) intent.getBundleExtra("bundle").getSerializable("chat");
                    try {
                        // Events for another chat are ignored. The label is shown and its text set
                        // only when they differ.
                        if (chat2.uid == ChatContentActivity.this.chat.uid) {
                            if (ChatContentActivity.this.statusText.getVisibility() != View.VISIBLE) {
                                ChatContentActivity.this.statusText.setVisibility(View.VISIBLE);
                            }
                            if (!ChatContentActivity.this.statusText.getText().equals("در حال نوشتن...")) {
                                ChatContentActivity.this.statusText.setText("در حال نوشتن...");
                            }
                            // The timer restarts on each typing event, so the reset runs 1000 ms
                            // after the last one. Events at 0 and 600 ms give a reset at 1600 ms.
                            if (ChatContentActivity.this.typingTimer != null) {
                                ChatContentActivity.this.typingTimer.cancel();
                                ChatContentActivity.this.typingTimer = null;
                            }
                            ChatContentActivity.this.typingTimer = new Timer();
                            ChatContentActivity.this.typingTimer.schedule(new TimerTask() {
                                @Override
                                public final void run() {
                                    // TimerTask runs on the timer's own thread, so the label reset
                                    // is moved to the UI thread.
                                    ChatContentActivity.this.runOnUiThread(new TypingStatusRunnable(ChatContentActivity.this, 3));
                                }
                            }, 1000L);
                        }
                    } catch (Exception e) {
                    }
                }
                if (intent.getAction().equals("eps_participate_is_online")) {
                    Chat chat3 = (Chat) intent.getBundleExtra("bundle").getSerializable("chat");
                    try {
                        if (chat3.uid == ChatContentActivity.this.chat.uid) {
                            if (ChatContentActivity.this.statusText.getVisibility() != View.VISIBLE) {
                                ChatContentActivity.this.statusText.setVisibility(View.VISIBLE);
                            }
                            if (!ChatContentActivity.this.statusText.getText().equals("آنلاین")) {
                                ChatContentActivity.this.statusText.setText("آنلاین");
                            }
                            // Online events keep the label for 4000 ms after the latest event,
                            // much longer than the typing and recording events.
                            if (ChatContentActivity.this.onlineTimer != null) {
                                ChatContentActivity.this.onlineTimer.cancel();
                                ChatContentActivity.this.onlineTimer = null;
                            }
                            ChatContentActivity.this.onlineTimer = new Timer();
                            ChatContentActivity.this.onlineTimer.schedule(new TimerTask() {
                                @Override
                                public final void run() {
                                    ChatContentActivity.this.runOnUiThread(new OnlineStatusRunnable(ChatContentActivity.this, 3));
                                }
                            }, 4000L);
                        }
                    } catch (Exception e) {
                    }
                }
                if (intent.getAction().equals("eps_participate_is_recording")) {
                    Chat chat4 = (Chat) intent.getBundleExtra("bundle").getSerializable("chat");
                    try {
                        if (chat4.uid == ChatContentActivity.this.chat.uid) {
                            if (ChatContentActivity.this.statusText.getVisibility() != View.VISIBLE) {
                                ChatContentActivity.this.statusText.setVisibility(View.VISIBLE);
                            }
                            if (!ChatContentActivity.this.statusText.getText().equals("در حال ضبط صدا...")) {
                                ChatContentActivity.this.statusText.setText("در حال ضبط صدا...");
                            }
                            // Works like the typing case: each recording event pushes the reset
                            // 1000 ms past itself.
                            if (ChatContentActivity.this.recordingTimer != null) {
                                ChatContentActivity.this.recordingTimer.cancel();
                                ChatContentActivity.this.recordingTimer = null;
                            }
                            ChatContentActivity.this.recordingTimer = new Timer();
                            ChatContentActivity.this.recordingTimer.schedule(new TimerTask() {
                                @Override
                                public final void run() {
                                    ChatContentActivity.this.runOnUiThread(new RecordingStatusRunnable(ChatContentActivity.this, 2));
                                }
                            }, 1000L);
                        }
                    } catch (Exception e) {
                    }
                }
                if (intent.getAction().equals("eps_participate_read_chat_content")) {
                    ChatContent chatContent2 = (ChatContent) intent.getBundleExtra("bundle").getSerializable("chat_content");
                    // The read receipt is applied 2000 ms later on the name label's queue, with
                    // the content taken from the bundle.
                    ChatContentActivity.this.nameText.postDelayed(new ReadReceiptRunnable(ChatContentActivity.this, chatContent2, 1), 2000L);
                }
                if (intent.getAction().equals("eps_download_completed")) {
                    // Only the row at the position given in the bundle is refreshed, not the whole
                    // list.
                    ChatContentActivity.this.chatController.adapter.refreshItem(intent.getBundleExtra("bundle").getInt("position"));
                }
            } catch (Exception e) {
            }
        }
    }
}
