package lk;

import java.util.Date;
import java.util.TimerTask;

import ir.torlerix.pasazh.ChatContentActivity;

/**
 * Counts a recording's seconds, each second, and shows the time ("m:ss").
 */
public class RecordTimerTask extends TimerTask {
    private final ChatContentActivity activity;

    public RecordTimerTask(ChatContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordDuration++;
        final String time = activity.timeFormat.format(new Date(activity.recordDuration * 1000L));
        activity.runOnUiThread(() -> activity.recordTimeText.setText(time));
    }
}
