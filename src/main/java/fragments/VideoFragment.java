package fragments;

import android.app.AlertDialog;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

import DataModels.SelectedMedia;
import ir.torlerix.pasazh.CropperActivity;
import ir.torlerix.pasazh.R;

/**
 * A picked video in the cropper, played in a loop (a tap plays or pauses). Trim picks the start
 * and end on two bars over the video's length; the player then plays just that part and the
 * range goes with the media.
 */
public class VideoFragment extends Fragment {
    public SelectedMedia media;
    public SimpleExoPlayer player;
    public boolean trimApplied;

    public static VideoFragment newInstance(SelectedMedia media) {
        VideoFragment fragment = new VideoFragment();
        fragment.media = media;
        Bundle arguments = new Bundle();
        arguments.putSerializable("media", media);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system recreates has its media only in its arguments.
        media = (SelectedMedia) requireArguments().getSerializable("media");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView surface = new SurfaceView(inflater.getContext());
        player = new SimpleExoPlayer.Builder(inflater.getContext()).build();
        player.setVideoSurfaceView(surface);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        surface.setOnClickListener(view -> player.setPlayWhenReady(!player.getPlayWhenReady()));
        prepare();
        return surface;
    }

    private void prepare() {
        player.setMediaItem(new MediaItem.Builder().setUri(Uri.fromFile(new File(media.originalPath)))
                .setClipStartPositionMs(media.trimStartMs)
                .setClipEndPositionMs(media.trimEndMs > 0 ? media.trimEndMs : C.TIME_END_OF_SOURCE).build());
        player.prepare();
    }

    /** The video's length in milliseconds, 0 when unknown. */
    private long durationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(media.originalPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
    }

    /** Asks for the part to keep, in seconds. */
    public AlertDialog trim() {
        long duration = durationMs();
        final int seconds = (int) (duration / 1000);
        final SeekBar start = new SeekBar(getContext());
        final SeekBar end = new SeekBar(getContext());
        start.setMax(seconds);
        end.setMax(seconds);
        start.setProgress((int) (media.trimStartMs / 1000));
        end.setProgress(media.trimEndMs > 0 ? (int) (media.trimEndMs / 1000) : seconds);
        LinearLayout bars = new LinearLayout(getContext());
        bars.setOrientation(LinearLayout.VERTICAL);
        bars.addView(start);
        bars.addView(end);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.trim)
                .setView(bars)
                .setPositiveButton(R.string.trim, (d, which) -> {
                    if (end.getProgress() <= start.getProgress()) {
                        return;
                    }
                    media.trimStartMs = start.getProgress() * 1000L;
                    media.trimEndMs = end.getProgress() == seconds ? 0 : end.getProgress() * 1000L;
                    trimApplied = true;
                    prepare();
                    ((CropperActivity) getActivity()).startHeartbeatAnimation();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
        player = null;
    }
}
