package lk;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;

import ir.torlerix.pasazh.FactorContentActivity;

/**
 * Counts the shop's remaining time down on the screen, as hours, minutes and seconds, every
 * second; at the end it shows the status's timer-ended text in place of the count.
 */
public class RemainingTimeTimer extends CountDownTimer {

    public final FactorContentActivity activity;

    public RemainingTimeTimer(FactorContentActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        activity.timerHoursText.setText(String.format(Locale.US, "%02d", seconds / 3600));
        activity.timerMinutesText.setText(String.format(Locale.US, "%02d", seconds / 60 % 60));
        activity.timerSecondsText.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    @Override
    public void onFinish() {
        activity.timeEndedText.setText(activity.factorContent.factor_content_status.timer_ended_text);
        activity.timeEndedText.setVisibility(View.VISIBLE);
        activity.timerText.setVisibility(View.GONE);
        activity.timerHolderLayout.setVisibility(View.GONE);
    }
}
