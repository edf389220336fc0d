package helpers;

import DataModels.Feed.FeedFile;
import DataModels.Feed.FeedPost;
import DataModels.HelperModels.MediaFile;
import DataModels.Shop;

import adapters.FeedFileFragmentAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import api.ApiCallback;
import api.ApiRequest;

import feedrequests.FeedPostSaveRequest;

import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.feed.CreateEditFeedPostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * Shows the feed post form on a screen's fragment manager: the caption and the post's files, new
 * files picked from the device (each resized, then uploaded once), and save, which sends the post
 * once every new file is uploaded and closes the screen with the saved post.
 */
public class FeedPostEditor {
    public static final String TAG = "feed_post_form";
    private final FragmentManager fragmentManager;

    public FeedPostEditor(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Mode 1 a new post, mode 3 a new post with the screen's given caption. */
    public void showCreatePost(Shop shop, int mode) {
        show(shop, mode, null, new ArrayList<>());
    }

    /** The post to edit, with newly picked media added to its files (none for null). */
    public void showEditPost(Shop shop, ArrayList<MediaFile> mediaFiles, FeedPost feedPost) {
        show(shop, 2, feedPost, mediaFiles == null ? new ArrayList<>() : mediaFiles);
    }

    private void show(Shop shop, int mode, FeedPost feedPost, ArrayList<MediaFile> mediaFiles) {
        // A form that the system restored with the screen is kept: its arguments hold its post.
        if (getForm() != null) return;
        Bundle arguments = new Bundle();
        arguments.putSerializable("shop", shop);
        arguments.putInt("mode", mode);
        arguments.putSerializable("feed_post", feedPost);
        arguments.putSerializable("media_files", mediaFiles);
        FeedPostForm form = new FeedPostForm();
        form.setArguments(arguments);
        fragmentManager.beginTransaction().replace(android.R.id.content, form, TAG).commit();
    }

    public FeedPostForm getForm() {
        return (FeedPostForm) fragmentManager.findFragmentByTag(TAG);
    }

    /** An open form closes first (true); without one the screen handles back. */
    public boolean handleBackPressed(Context context) {
        FeedPostForm form = getForm();
        if (form == null) return false;
        fragmentManager.beginTransaction().remove(form).commitNow();
        return true;
    }

    /** The post form. */
    public static class FeedPostForm extends Fragment {
        public static final int REQUEST_PICK_MEDIA = 7;
        /** How often, and how many times, save looks again whether the files are uploaded. */
        static final long WAIT_MS = 300;
        static final int WAIT_TIMES = 200;

        public Shop shop;
        public int mode;
        public FeedPost feedPost;
        public final ArrayList<FeedFile> feedFiles = new ArrayList<>();
        public EditText captionInput;
        public ViewPager filesPager;
        public TextView filesCount;
        public View saveButton;
        public boolean saving;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int waited;

        @Override
        @SuppressWarnings("unchecked")
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_feed_post_form, container, false);
            shop = (Shop) requireArguments().getSerializable("shop");
            mode = requireArguments().getInt("mode");
            feedPost = (FeedPost) requireArguments().getSerializable("feed_post");
            captionInput = view.findViewById(R.id.etCaption);
            filesPager = view.findViewById(R.id.vpFeedFiles);
            filesCount = view.findViewById(R.id.tvFeedFilesCount);
            saveButton = view.findViewById(R.id.btnSave);
            ((TextView) view.findViewById(R.id.tvFormTitle)).setText(mode == 2 ? R.string.feed_edit_post : R.string.feed_new_post);
            if (mode == 2) {
                captionInput.setText(feedPost.caption);
                feedFiles.addAll(feedPost.feed_files);
            } else if (mode == 3) {
                captionInput.setText(((CreateEditFeedPostActivity) requireActivity()).caption);
            }
            filesPager.setAdapter(new FeedFileFragmentAdapter(getChildFragmentManager(), feedFiles));
            for (MediaFile mediaFile : (ArrayList<MediaFile>) requireArguments().getSerializable("media_files")) {
                addMedia(mediaFile);
            }
            showCount();
            view.findViewById(R.id.btnAddMedia).setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                            .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"}), REQUEST_PICK_MEDIA));
            saveButton.setOnClickListener(v -> save());
            return view;
        }

        @Override
        public void onDestroyView() {
            handler.removeCallbacksAndMessages(null);
            super.onDestroyView();
        }

        private void showCount() {
            filesCount.setText(getString(R.string.feed_files_count, feedFiles.size()));
            filesPager.getAdapter().notifyDataSetChanged();
        }

        /** A picked file: copied into the cache folder, then added as the post's new file. */
        @Override
        @SuppressWarnings("unchecked")
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK_MEDIA || resultCode != Activity.RESULT_OK || data == null) return;
            Uri uri = data.getData();
            String type = requireContext().getContentResolver().getType(uri);
            boolean video = (type != null && type.startsWith("video/")) || uri.toString().endsWith(".mp4");
            File copy = new File(requireContext().getCacheDir(), "feed_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | NullPointerException e) {
                Toast.makeText(requireContext(), R.string.feed_file_error, Toast.LENGTH_SHORT).show();
                return;
            }
            MediaFile mediaFile = new MediaFile(copy.getPath());
            // A form that the system recreates adds again the media in its arguments.
            ((ArrayList<MediaFile>) requireArguments().getSerializable("media_files")).add(mediaFile);
            addMedia(mediaFile);
            showCount();
        }

        /** The media becomes a new file of the post; it starts resizing at once. */
        public void addMedia(MediaFile mediaFile) {
            mediaFile.calculateXyRate(requireContext());
            ArrayList<MediaFile> one = new ArrayList<>();
            one.add(mediaFile);
            FeedFile feedFile = FeedFile.getFromMediaFile(one).get(0);
            if (feedFile.isVideo()) feedFile.calculateDuration();
            if (!feedFile.resize(requireContext())) feedFile.isResizingFailed = true;
            feedFiles.add(feedFile);
        }

        /** Uploads the new files not uploaded yet, and sends the post once all are. */
        public void save() {
            saving = true;
            saveButton.setEnabled(false);
            waited = 0;
            sendWhenUploaded();
        }

        private void sendWhenUploaded() {
            boolean ready = true;
            for (FeedFile feedFile : feedFiles) {
                if (feedFile.localPath == null || feedFile.isUploaded) continue;
                if (feedFile.isResizingFailed) {
                    failed(getString(R.string.feed_file_error));
                    return;
                }
                ready = false;
                if (!feedFile.isResizing) feedFile.upload(false);
            }
            if (ready) {
                send();
            } else if (++waited > WAIT_TIMES) {
                failed(getString(R.string.feed_upload_error));
            } else {
                handler.postDelayed(this::sendWhenUploaded, WAIT_MS);
            }
        }

        private void failed(String message) {
            saving = false;
            saveButton.setEnabled(true);
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
        }

        private void send() {
            ApiRequest request = new FeedPostSaveRequest(requireContext(), mode == 2);
            try {
                JSONObject body = new JSONObject()
                        .put("shop_uid", shop.uid)
                        .put("caption", captionInput.getText().toString())
                        .put("feed_files", new JSONArray(new JsonParser().toJson(feedFiles)));
                if (mode == 2) body.put("id", feedPost.id);
                request.setBody(body.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            request.execute(new ApiCallback() {
                @Override
                public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                    Activity activity = getActivity();
                    if (activity == null) return;
                    Intent result = new Intent();
                    JSONObject saved = jsonObject.optJSONObject("feed_post");
                    if (saved != null) result.putExtra("feed_post", FeedPost.parse(saved));
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                }

                @Override
                public void _RESULT_ERROR(int errorCode, String message) {
                    if (getActivity() != null) failed(message);
                }
            });
        }
    }
}
