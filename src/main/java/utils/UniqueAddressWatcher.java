package utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.TimerTask;

import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.R;

/**
 * Checks a shop's unique address (its link name) while it is typed, once typing pauses for a
 * second, and tells the listener each state: 0 unchanged from the shop's own, 1 not a valid name
 * (under 3 characters, or other than English letters, digits and "_"), 2 taken (the server
 * refused it), 3 free, 4 being checked. The error view shows 1 and 2, the progress bar 4; a
 * preview view, when given, mirrors the text.
 */
public class UniqueAddressWatcher implements TextWatcher {

    public interface StateListener {
        void onStateChanged(int state);
    }

    private static final long TYPING_PAUSE_MS = 1000;

    private final Activity activity;
    private final EditText input;
    private final TextView errorText;
    private final StateListener listener;
    private final ProgressBar progress;
    private final TextView preview;
    private final String initial;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TimerTask pending;
    private int generation;

    public UniqueAddressWatcher(Activity activity, EditText input, TextView errorText, StateListener listener, ProgressBar progress) {
        this(null, input, null, errorText, activity, listener, progress);
    }

    public UniqueAddressWatcher(TextView preview, EditText input, String initial, TextView errorText, Activity activity,
                                StateListener listener, ProgressBar progress) {
        this.activity = activity;
        this.input = input;
        this.errorText = errorText;
        this.listener = listener;
        this.progress = progress;
        this.preview = preview;
        this.initial = initial;
    }

    /** The state of a typed address before the server is asked: 0, 1 or 4. */
    public static int localState(String address, String initial) {
        if (address.equals(initial)) {
            return 0;
        }
        return address.matches("[A-Za-z0-9_]{3,}") ? 4 : 1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (preview != null) {
            preview.setText(s);
        }
        if (pending != null) {
            pending.cancel();
        }
        final int asked = ++generation;
        final String address = s.toString().trim();
        int state = localState(address, initial);
        show(state, state == 1 ? activity.getString(R.string.unique_address_invalid) : "");
        if (state == 4) {
            pending = new TimerTask() {
                @Override
                public void run() {
                    main.post(() -> check(address, asked));
                }
            };
            TypingTimer.Holder.timer.schedule(pending, TYPING_PAUSE_MS);
        }
    }

    private void check(String address, final int asked) {
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "shop/check-unique-address";
        request.addParam("unique_address", address);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                if (asked == generation) {
                    show(3, "");
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                if (asked == generation) {
                    show(2, activity.getString(R.string.unique_address_taken));
                }
            }
        });
    }

    private void show(int state, String error) {
        progress.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
        errorText.setText(error);
        errorText.setVisibility(error.isEmpty() ? View.GONE : View.VISIBLE);
        listener.onStateChanged(state);
    }
}
