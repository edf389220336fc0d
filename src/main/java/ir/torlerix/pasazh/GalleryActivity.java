/*
 * Full-screen photo picker built on GalleryView. onCreate stacks a container layer and an overlay
 * layer inside the view and stores the Application and a main-thread Handler in AppContextHolder
 * once. On API 23+ it asks for storage permission first, and initGallery then loads a GalleryTask
 * built from the GALLERY_CONFIG extra. The task's listener returns the chosen paths as PHOTOS and
 * MEDIA extras with RESULT_OK, or RESULT_CANCELED when nothing was picked, and finishes. Pause,
 * resume and back events are forwarded to the top page and the shared GalleryManager, and
 * onDestroy tears down GalleryManager's window view and the image cache.
 */
package ir.torlerix.pasazh;

import DataModels.SelectedMedia;

import common.ListAccessUtils;
import common.ListUtils;

import core.AppContextHolder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import gallery.GalleryConfig;
import gallery.GalleryManager;
import gallery.GalleryTask;

import galleryview.GalleryPageItem;
import galleryview.GalleryTransition;
import galleryview.GalleryView;

import imagecache.ImageCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class GalleryActivity extends Activity implements GalleryView.Delegate {

    public static final int NONE = 0;

    public GalleryView galleryView;

    public GalleryTask galleryTask;

    /**
     * Only onResultAvailable acts. Progress, selection-count and dismiss events are ignored.
     */
    public GalleryTask.Listener galleryListener = new GalleryTask.Listener() {
        @Override
        public void onProgressChanged(double ratio) {

        }

        @Override
        public void onSelectedCountChange(int selectedCount) {

        }

        @Override
        public void onResultAvailable(final ArrayList<PhotoItem> resultPhotos) {

            if (!resultPhotos.isEmpty()) {

                final ArrayList<String> newPaths = new ArrayList<>();
                final ArrayList<SelectedMedia> media = new ArrayList<>();

                // Each path is turned into a file Uri and back to a path, and each SelectedMedia
                // is built with false for its flag.
                for (int i = 0; i < resultPhotos.size(); i++) {

                    newPaths.add(Uri.fromFile(new
                            File(resultPhotos.get(i).getPath())).getPath());
                    media.add(new SelectedMedia(newPaths.get(i), false));
                }
                // The starting intent is reused as the result data, so the extras it arrived with,
                // such as GALLERY_CONFIG, are returned as well.
                getIntent().putExtra("PHOTOS", newPaths);
                getIntent().putExtra("MEDIA", media);
                setResult(RESULT_OK, getIntent());
            } else {
                setResult(RESULT_CANCELED, null);
            }
            finish();
        }

        @Override
        public void onDismiss() {

        }
    };

    public ArrayList<GalleryPageItem> photos = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Application application = GalleryActivity.this.getApplication();
        // Fills the static holder only on first use, so a later activity instance keeps the
        // Application and Handler set earlier.
        if (AppContextHolder.application == null) {
            AppContextHolder.application = application;
            AppContextHolder.handler = new Handler(application.getMainLooper());
        }
        FrameLayout root = (FrameLayout) findViewById(R.id.mian);
        galleryView = new GalleryView(this);
        root.addView(galleryView);
        // pages and photos are the same list object, so clearing photos in onDestroy also empties
        // the view's pages.
        galleryView.pages = photos;
        galleryView.containerView = galleryView.new ContainerLayout(galleryView.context);
        galleryView.addView(galleryView.containerView);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) galleryView.containerView.getLayoutParams();
        containerParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        containerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        containerParams.gravity = Gravity.TOP | Gravity.LEFT;
        galleryView.containerView.setLayoutParams(containerParams);
        galleryView.overlayView = galleryView.new ContainerLayout(galleryView.context);
        galleryView.addView(galleryView.overlayView);
        FrameLayout.LayoutParams overlayParams = (FrameLayout.LayoutParams) galleryView.overlayView.getLayoutParams();
        overlayParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        overlayParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        overlayParams.gravity = Gravity.TOP | Gravity.LEFT;
        galleryView.overlayView.setLayoutParams(overlayParams);
        for (GalleryPageItem page : galleryView.pages) {
            page.attach(galleryView);
        }
        galleryView.setDelegate(this);
        // Below API 23 the permission is granted at install time. On newer devices, when it is
        // missing, loading waits until onRequestPermissionsResult calls initGallery.
        if (checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
        initGallery();
    }

    public final void initGallery() {


        // Expects the GALLERY_CONFIG parcelable extra. Every task argument comes straight from its
        // fields.
        GalleryConfig galleryConfig = (GalleryConfig) getIntent().getParcelableExtra("GALLERY_CONFIG");
        galleryTask = new GalleryTask(galleryConfig.photoPaths, galleryConfig.startPosition, galleryConfig.maxCount, galleryConfig.flags,
                galleryConfig.options, galleryConfig.title);
        galleryTask.listener = galleryListener;
        galleryView.load(galleryTask,true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        initGallery();
    }

    @Override
    public final void onDestroy() {
        GalleryManager galleryManager = GalleryManager.getInstance();
        // The window view is removed through the activity that GalleryManager stored. Clearing
        // GalleryManager.instance afterwards drops the static singleton reference so it does not
        // outlive this activity.
        if (galleryManager.activity != null) {
            View windowView = galleryManager.windowView;
            if (windowView != null) {
                try {
                    if (windowView.getParent() != null) {
                        ((WindowManager) galleryManager.activity.getSystemService(Context.WINDOW_SERVICE))
                                .removeViewImmediate(galleryManager.windowView);
                    }
                    galleryManager.windowView = null;
                } catch (Exception e) {
                    // ignored: the view may already be detached
                }
                galleryManager.activity = null;
                GalleryManager.instance = null;
            }
        }
        ImageCacheManager.getInstance().clear();
        // galleryTask is still null if the activity is destroyed while the permission request is
        // pending.
        if (galleryTask != null) {
            galleryTask.release();
        }
        galleryView.context = null;
        photos.clear();
        photos = null;
        galleryView = null;
        galleryTask = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (!galleryView.pages.isEmpty()) {
            // An offset of -1 from the size picks the last page, the one on top. The empty check
            // comes first so an empty list is never indexed.
            GalleryPageItem page = ListAccessUtils.getBySizeOffset(galleryView.pages, -1);
            page.pause();
        }
        if (GalleryManager.getInstance().isOpen()) {
            GalleryManager.getInstance();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // While the view is restoring, any running animator set is cancelled, then a pending enter
        // animation is replayed, or failing that a pending exit.
        if (galleryView.restoring) {
            if (galleryView.animatorSet != null) {
                galleryView.animatorSet.cancel();
                galleryView.animatorSet = null;
            }
            if (galleryView.pendingEnter != null) {
                galleryView.runEnter();
            } else if (galleryView.pendingExit != null) {
                galleryView.runExit();
            }
        }

        if (!galleryView.pages.isEmpty()) {
            GalleryPageItem page = ListAccessUtils.getBySizeOffset(galleryView.pages, -1);
            page.resume();
        }
        if (GalleryManager.getInstance().isOpen()) {
            GalleryManager.getInstance().resume(0);
        }
    }

    @Override
    public final void onBackPressed() {
        // An open GalleryManager takes the back press first. Otherwise the press is ignored during
        // transitions and animations, an active GalleryTransition is stopped, and only then does
        // the view go back a page.
        if (GalleryManager.getInstance().isOpen()) {
            GalleryManager.getInstance().close(true);
        } else if (!galleryView.inTransition && !galleryView.isAnimationInProgress() && !galleryView.pages.isEmpty()) {
            GalleryTransition transition = galleryView.transition;
            if (transition != null && transition.active) {
                transition.stop();
            } else {
                Objects.requireNonNull(ListUtils.getFromEnd(galleryView.pages, 1));
                if (!galleryView.pages.isEmpty()) {
                    galleryView.goBack(true);
                }
            }
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        for (GalleryPageItem item : galleryView.pages) {
            Objects.requireNonNull(item);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // MENU button pressed
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The MENU key goes to the gallery view as well, but the return value is always the
            // superclass result.
            galleryView.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

}
