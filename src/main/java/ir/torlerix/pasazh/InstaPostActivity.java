/*
 * Loads one Instagram post by its id and shows the post's media in a three-column grid, with a
 * create-product button below it. onCreate restores the shop and post from saved state or from the
 * intent, empties the app's InstagramProduct folder and asks the media scanner to rescan it. It
 * then calls loadInstaPost, whose callback replaces instaPost with the server's copy and builds
 * the grid through setUpGrid. A download-complete receiver, registered in onResume and
 * unregistered in onDestroy, passes each finished download to instaPost.downloaded.
 * onSaveInstanceState writes shop and instaPost back, so a recreated activity does not read them
 * from the intent.
 */
package ir.torlerix.pasazh;

import DataModels.InstaPost;
import DataModels.InstagramPostMedia;
import DataModels.Shop;

import Views.PasazhButton;
import Views.PasazhTextView;

import a.JoinClickListener;
import ui.InstagramMediaAdapter;
import a.BuyPlanClickListener;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.EntekhabClickListener;

import tasks.PermissionResultRunnable;

import callbacks.DialogRequestListener;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import helpers.MediaSpanSizeLookup;

import files.FileUtils;

import org.json.JSONObject;

import utils.ThemeHelper;

import dialogs.LoadingDialog;

import api.ApiCallback;
import api.ApiRequest;

import payment.PayDialog;

import base.BaseActivity;

public class InstaPostActivity extends BaseActivity {

    public InstaPostActivity context;
    /**
     * A static handle to the most recently created instance, set in onCreate.
     */
    public static InstaPostActivity instance;
    public Shop shop;
    public PasazhButton createProductButton;
    public ImageButton finishButton;
    public RecyclerView recyclerView;
    public InstaPost instaPost;
    public InstagramMediaAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public FrameLayout createLayout;
    public PasazhTextView retryText;
    public LinearLayout emptyView;
    public LinearLayout downloadDetailLayout;
    public PasazhTextView downloadDetailText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_post);

        context = this;
        instance = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(context))
                ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else
            ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);

        createProductButton = findViewById(R.id.btnCreateProduct);
        finishButton = findViewById(R.id.ibFinish);
        recyclerView = findViewById(R.id.recyclerView);
        downloadDetailText=findViewById(R.id.tvDownloadDetail);
        createLayout = findViewById(R.id.flCreate);
        retryText = findViewById(R.id.tvRetry);
        emptyView = findViewById(R.id.emptyview);
        downloadDetailLayout = findViewById(R.id.llDownloadDetail);

        finishButton.setOnClickListener(new BuyPlanClickListener(this, 5));
        // Saved state is used only when both keys are present. Otherwise both values come from the
        // intent, and either one stays null if its extra is missing.
        if (savedInstanceState != null && savedInstanceState.containsKey("instaPost") && savedInstanceState.containsKey("shop")) {
            shop = (Shop) savedInstanceState.getSerializable("shop");
            instaPost = (InstaPost) savedInstanceState.getSerializable("instaPost");
        } else {
            instaPost = (InstaPost) getIntent().getSerializableExtra("instaPost");
            shop = (Shop) getIntent().getSerializableExtra("shop");
        }
        try {
            // Files left from earlier runs are removed. On API 23 and up FileUtils.clearDirectory
            // does the work; on older versions each listed child is deleted with File.delete,
            // which does not remove a subfolder that still has files in it.
            File dir = new File(getExternalFilesDir(null), "/Pasazh/InstagramProduct");
            if (dir.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FileUtils.clearDirectory(dir);
                } else {
                    String[] children = dir.list();
                    for (String file : children) {
                        new File(dir, file).delete();
                    }
                }
            }
            // The folder's file URI is sent to the media scanner even when the folder did not
            // exist.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(dir);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadInstaPost();
        createProductButton.setOnClickListener(new EntekhabClickListener(this, 3));

        retryText.setOnClickListener(new JoinClickListener(this, 6));
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The whole download-complete intent goes to instaPost, which works out what to do
                // with the finished download.
                instaPost.downloaded(context, intent);
            }
        }
    };

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant is handled only when the request code is 1 and the first result is granted.
        // PermissionResultRunnable is then posted on the button with zero delay, so it runs on a
        // later pass of the UI loop. A denial or an empty result does nothing.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createProductButton.postDelayed(new PermissionResultRunnable(this, 4), 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // The receiver is registered on every resume, and any exception from registering is
            // ignored.
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception ignored) {
        }
        // Coming back to the screen clears the adapter's selection, shows the create button again
        // and hides the download detail panel.
        if (adapter!=null)
            adapter.selectedItems.clear();
        createProductButton.setVisibility(View.VISIBLE);
        downloadDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Both objects are stored under the same keys that onCreate checks for.
        savedInstanceState.putSerializable("shop", shop);
        savedInstanceState.putSerializable("instaPost", instaPost);
        super.onSaveInstanceState(savedInstanceState);
    }

    public static void setUpGrid(final InstaPostActivity activity) {
        // A hidden placeholder is inserted at index 0 of the media list, so the real media start
        // at position 1. MediaSpanSizeLookup sets how many of the 3 spans each position takes.
        activity.instaPost.getInstagramPostMedia().add(0, InstagramPostMedia.getFirstItemHidden());
        activity.gridLayoutManager = new GridLayoutManager(activity.context, 3);
        activity.gridLayoutManager.setSpanSizeLookup(new MediaSpanSizeLookup());
        activity.recyclerView.setLayoutManager(activity.gridLayoutManager);
        activity.adapter = new InstagramMediaAdapter(activity.context, activity.instaPost.getInstagramPostMedia());
        activity.recyclerView.setAdapter(activity.adapter);
        Objects.requireNonNull(activity.adapter);
    }

    public final void loadInstaPost() {
        // The loading dialog stays up until the request answers, and both callbacks dismiss it.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage("در حال دریافت اطلاعات پست...");
        dialog.show();
        ApiRequest request = new PayDialog(context, 1);
        // instaPost must already be set at this point, because its id is read to build the
        // request.
        request.addParam("instagram_post_id", instaPost.getId());
        request.execute(new ApiCallback() {
            @Override
            public final void _RESULT_OK(String result, JSONObject json) {
                try {
                    // The dialog is dismissed before parsing. A parse failure shows the error
                    // view.
                    createLayout.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    // instaPost is replaced with the freshly parsed post before setUpGrid reads
                    // its media list.
                    instaPost = InstaPost.parse(json.getJSONObject("instagram_post"));
                    setUpGrid(InstaPostActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void _RESULT_ERROR(int errorType, String errorMessage) {
                dialog.dismiss();
                // An API error shows the same empty view as a parse failure, while the create
                // layout is left as it was.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        // The listener is attached after execute is called, and it is given this activity and the
        // loading dialog.
        request.requestListener = new DialogRequestListener(this, dialog);
    }
}
