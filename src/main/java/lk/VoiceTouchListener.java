package lk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.Timer;

import d.SendClickListener;
import ir.torlerix.pasazh.ChatContentActivity;

/**
 * ChatContentActivity's voice button, held to record (the recording permission is asked first):
 * sliding sideways past 100dp discards (stop mode 2), sliding up past 80dp locks the recording
 * (then send ends it, stop mode 5, or the cancel text discards it, mode 1), letting go sends it
 * (mode 4).
 */
public class VoiceTouchListener implements View.OnTouchListener {
    private final ChatContentActivity activity;

    public VoiceTouchListener(ChatContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ChatContentActivity a = activity;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (a.deleteAnimating || a.recording) {
                    return false;
                }
                if (a.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    a.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return false;
                }
                start(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!a.recording || a.recordLocked || a.recordStopped) {
                    return true;
                }
                a.touchMoveX = event.getRawX() - a.touchStartX;
                a.touchMoveY = event.getRawY() - a.touchStartY;
                if (Math.abs(a.touchMoveX) > a.dp * 100) {
                    discard(2);
                } else if (-a.touchMoveY > a.dp * 80) {
                    lock();
                } else {
                    a.slideCancelLayout.setTranslationX(a.touchMoveX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (a.recording && !a.recordLocked && !a.recordStopped) {
                    a.stopRecording(4);
                    a.recording = false;
                    if (a.voiceBase64 != null) {
                        SendClickListener.send(a);
                    }
                }
                return true;
        }
        return false;
    }

    private void start(MotionEvent event) {
        ChatContentActivity a = activity;
        a.recording = true;
        a.recordStopped = false;
        a.recordDuration = 0;
        a.voiceBase64 = null;
        a.touchStartX = event.getRawX();
        a.touchStartY = event.getRawY();
        a.mediaRecorder = new MediaRecorder();
        a.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        a.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        a.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        a.mediaRecorder.setOutputFile(ChatContentActivity.recordFilePath);
        try {
            a.mediaRecorder.prepare();
            a.mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            a.mediaRecorder.release();
            a.mediaRecorder = null;
            a.recording = false;
            return;
        }
        a.chatController.pause();
        a.vibrate();
        a.messageEdit.setVisibility(View.INVISIBLE);
        a.sendImageButton.setVisibility(View.GONE);
        a.sendProductButton.setVisibility(View.GONE);
        a.recordTimeText.setText(a.timeFormat.format(0L));
        a.recordTimeText.setVisibility(View.VISIBLE);
        a.slideCancelLayout.setVisibility(View.VISIBLE);
        a.lockVoiceLayout.setVisibility(View.VISIBLE);
        a.micRecordImage.setVisibility(View.VISIBLE);
        if (a.recordClock != null) {
            a.recordClock.cancel();
        }
        a.recordTimer = new RecordTimerTask(a);
        a.recordClock = new Timer();
        a.recordClock.schedule(a.recordTimer, 1000L, 1000L);
    }

    private void lock() {
        ChatContentActivity a = activity;
        a.recordLocked = true;
        a.lockVoiceLayout.setVisibility(View.GONE);
        a.slideCancelLayout.setVisibility(View.GONE);
        a.cancelVoiceText.setVisibility(View.VISIBLE);
        a.cancelVoiceText.setOnClickListener(view -> discard(1));
        a.sendVoiceButton.setVisibility(View.GONE);
        a.sendHolder.setVisibility(View.VISIBLE);
        a.enableSend();
    }

    /** Stops the recording in a discarding mode (1 or 2) and lets the recorder go. */
    private void discard(int mode) {
        activity.stopRecording(mode);
        try {
            activity.mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        activity.mediaRecorder.release();
        activity.mediaRecorder = null;
    }
}
