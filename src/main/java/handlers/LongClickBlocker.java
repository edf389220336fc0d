package handlers;

import android.view.View;

/** Takes a long click and does nothing, so a WebView offers no text selection or link menu. */
public class LongClickBlocker implements View.OnLongClickListener {

    public static final LongClickBlocker INSTANCE = new LongClickBlocker();

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
