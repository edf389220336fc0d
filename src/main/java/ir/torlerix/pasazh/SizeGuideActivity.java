/*
 * Lists a shop's size guides in a two-column grid, fetched page by page from the API, and lets the
 * user add or edit one in a dialog whose image is picked and then cropped. onCreate reads the
 * shop_uid, size_guide_id and mode extras, wires the buttons and the adapter, then starts the
 * first load; each successful page is appended to the adapter's items and advances currentPage.
 * onActivityResult chains the photo picker into CropImageActivity and stores the crop on
 * currentSizeGuide, so showAddSizeGuideDialog must have set currentSizeGuide and sizeGuideImage
 * before a crop result arrives. Back presses close an open detail fragment first, then the saved
 * fragment, and only then finish the activity.
 */
package ir.torlerix.pasazh;

import DataModels.SizeGuide;

import Views.PasazhEditText;
import Views.PasazhImageView;
import Views.PasazhTextView;

import actions.OnEmptyViewClickListener;
import actions.OnSizeGuideAddedListener;

import base.BaseActivity;

import common.FragmentTransactions;
import common.SizeGuideAdapter;
import common.ButtonClickListener;
import common.OnClickAddListener;
import common.OnClickCancelListener;
import common.CancelClickListener;
import common.OnClickHelpListener;
import common.OnSizeGuideSelectedListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import handlers.OnSizeGuideItemListener;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Timer;

import fragments.SizeGuideFragmentState;

import listeners.OnSaveSizeGuideListener;

import api.ApiCallback;
import api.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;
import helpers.CropResultHolder;

import requests.ApiRequestBuilder;

public class SizeGuideActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public SizeGuideActivity activity;
    /**
     * Handed to the adapter in onCreate and read by onBackPressed to decide whether a result is
     * returned; loaded pages are appended through sizeGuideAdapter.items.
     */
    public ArrayList<SizeGuide> sizeGuides = new ArrayList<>();
    public SmoothProgressBar progressBar;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public SizeGuideAdapter sizeGuideAdapter;
    /**
     * Becomes true when a page brings back fewer than 20 guides.
     */
    public boolean allSizeGuidesLoaded = false;
    public CardView preLoader;
    public Timer loadTimer;
    public PasazhTextView addSizeGuideButton, addSizeGuideEmptyButton, helpButton, titleView;
    /**
     * One-based page number sent with each request; it is incremented only after a page parses, so
     * a failed request leaves the same page to be asked for again.
     */
    public int currentPage = 1;
    public ImageButton finishButton;
    public int shopUid;
    public AlertDialog addDialog;
    public ColorDrawable colorDrawable;
    public android.graphics.drawable.InsetDrawable dialogBackground;
    public PasazhImageView sizeGuideImage;
    /**
     * Target for the cropped bitmap; it is replaced every time the add dialog is built.
     */
    public SizeGuide currentSizeGuide;
    /**
     * -1 means no guide was preselected; any other value is given to the adapter and sent with
     * every page request.
     */
    public int selectedSizeGuideId = -1;
    /**
     * Read from the "mode" extra; it stays 0 when the extra is missing, and then no title text is
     * set.
     */
    public int mode; //1 => selection , 2 => management
    public boolean unusedFlag = false;
    public androidx.fragment.app.FragmentTransaction fragmentManagerCompat;
    public SizeGuideFragmentState savedFragmentState;
    public boolean fragmentShown = false;
    /**
     * Set once a crop result has been stored on currentSizeGuide.
     */
    public boolean imageChanged = false;

    @Override
    public final void onBackPressed() {
        // Layers are closed one per press, innermost first: the adapter's detail fragment, then
        // savedFragmentState, and only when neither is shown does the activity finish.
        if (sizeGuideAdapter.isDetailShown) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = FragmentTransactions.beginTransaction(getSupportFragmentManager());
            fragmentTransaction.remove(sizeGuideAdapter.detailState);
            fragmentTransaction.commit();
            sizeGuideAdapter.isDetailShown = false;
        } else if (fragmentShown) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = FragmentTransactions.beginTransaction(getSupportFragmentManager());
            fragmentTransaction.remove(savedFragmentState);
            fragmentTransaction.commit();
            fragmentShown = false;
        } else {
            // A result is set only when exactly one guide is listed; with zero or several guides
            // the activity finishes without result data from this method.
            if (sizeGuides.size() == 1) {
                Intent data = new Intent();
                data.putExtra("size_guide", sizeGuides.get(0));
                setResult(RESULT_OK, data);
            }
            super.onBackPressed();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21: photo picked, 22: crop finished
        if (resultCode == RESULT_OK) {
            if (requestCode == 21) {
                // Only the first picked path is cropped; an empty PHOTOS list makes get(0) throw.
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent intent = new Intent(SizeGuideActivity.this, CropImageActivity.class);
                intent.putExtra("path", photos.get(0));
                intent.putExtra("cropMode", 6);
                startActivityForResult(intent, 22);
            }
            if ((requestCode == 22)) {
                // The image view is refreshed only while the dialog is showing, but the bitmap and
                // imageChanged are stored either way, so the crop is kept on currentSizeGuide even
                // after the dialog closes.
                if (addDialog.isShowing())
                    sizeGuideImage.setImageBitmap(CropResultHolder.croppedBitmap);
                imageChanged = true;
                currentSizeGuide.bitmap = CropResultHolder.croppedBitmap;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        activity = this;
        ThemeHelper.applyConfiguration(SizeGuideActivity.this, getResources().getConfiguration());
        // The light status bar flag exists only from API 23, so on those versions a light theme
        // gets dark status bar icons and a dark theme gets a background-coloured bar; older
        // versions fall back to colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }


        // Each extra is read only when present, so without them shopUid stays 0,
        // selectedSizeGuideId stays -1 and mode stays 0.
        if (getIntent().hasExtra("shop_uid")) {
            shopUid = getIntent().getIntExtra("shop_uid", -1);
        }
        if (getIntent().hasExtra("size_guide_id")) {
            selectedSizeGuideId = getIntent().getIntExtra("size_guide_id", -1);
        }
        if (getIntent().hasExtra("mode")) {
            mode = getIntent().getIntExtra("mode", -1);
        }

        finishButton = findViewById(R.id.ibFinish);
        addSizeGuideButton = findViewById(R.id.tvAddSizeGuide);
        addSizeGuideEmptyButton = findViewById(R.id.tvAddSizeGuideEmptyView);
        helpButton = findViewById(R.id.tvHelp);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.llEmptyView);
        progressBar = findViewById(R.id.progressBar);
        preLoader = findViewById(R.id.preLoader);
        titleView = findViewById(R.id.tvTitle);

        finishButton.setOnClickListener(new ButtonClickListener(activity, 10));
        if (mode == 1) {
            titleView.setText("انتخاب جدول سایز");
        } else if (mode == 2) {
            titleView.setText("مدیریت جدول سایز");
        }
        addSizeGuideButton.setOnClickListener(new OnClickAddListener(activity, 8));
        helpButton.setOnClickListener(new OnClickHelpListener(activity,
                7));
        addSizeGuideEmptyButton.setOnClickListener(new OnEmptyViewClickListener(activity, 5));

        sizeGuideAdapter = new SizeGuideAdapter(activity, sizeGuides, emptyView, getSupportFragmentManager());
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(sizeGuideAdapter);
        recyclerView.setHasFixedSize(true);

        sizeGuideAdapter.itemListener = new OnSizeGuideItemListener(activity,
                7);
        sizeGuideAdapter.addedListener = new OnSizeGuideAddedListener(activity, 4);
        sizeGuideAdapter.selectedListener = new OnSizeGuideSelectedListener(activity, 6);
        sizeGuideAdapter.shopUid = shopUid;
        // The adapter's own selection is overridden only when the caller passed an id.
        if (selectedSizeGuideId != -1)
            sizeGuideAdapter.selectedSizeGuideId = selectedSizeGuideId;

        loadSizeGuides();
    }

    public final void loadSizeGuides() {
        // The first page uses the full-screen preLoader; later pages use progressBar, which this
        // method only hides.
        if (currentPage == 1) {
            preLoader.setVisibility(View.VISIBLE);
        }
        ApiRequest request = new ApiRequestBuilder(activity, 2);
        request.setShopUid(shopUid);
        request.setPage(currentPage);
        if (selectedSizeGuideId != -1) {
            request.addParam("selected_size_guide_id", selectedSizeGuideId);
        }
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String action, JSONObject result) {
                try {
                    if (currentPage == 1) {
                        preLoader.setVisibility(View.GONE);
                    } else
                        progressBar.setVisibility(View.GONE);

                    ArrayList<SizeGuide> newSizeGuides = SizeGuide.parse(result.getJSONArray("size_guides"));
                    try {
                        // The adapter's last position is read before appending and written back
                        // afterwards. Any exception in this block is swallowed, so the page still
                        // counts as loaded. Example: a first page of 20 guides sets currentPage to
                        // 2 and leaves allSizeGuidesLoaded false; a second page of 7 sets it true
                        // and currentPage to 3.
                        Integer lastPosition = sizeGuideAdapter.getLastPosition();
                        sizeGuideAdapter.items.addAll(newSizeGuides);
                        sizeGuideAdapter.setLastPosition(lastPosition);
                        sizeGuideAdapter.refresh();
                    } catch (Exception e) {
                    }

                    if (newSizeGuides.size() < 20) {
                        allSizeGuidesLoaded = true;
                    }
                    currentPage++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int code, String message) {
                // A failed request hides whichever indicator matches the page, shows the server
                // message and leaves currentPage as it was.
                if (currentPage == 1) {
                    preLoader.setVisibility(View.GONE);
                } else
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null sizeGuide builds an empty dialog for a new guide; otherwise currentSizeGuide becomes
     * the passed object itself, so a later crop writes straight into that guide. sizeGuideImage is
     * reassigned so onActivityResult updates this dialog's image view.
     */
    public final void showAddSizeGuideDialog(SizeGuide sizeGuide, int position) {
        AlertDialog.Builder addSizeGuideBuilder = new AlertDialog.Builder(activity);
        View addSizeGuideRoot = LayoutInflater.from(activity).inflate(R.layout.dialog_add_size_guide, null);
        PasazhEditText nameSizeGuide = addSizeGuideRoot.findViewById(R.id.etNameSizeGuide);
        PasazhTextView cancelButton = addSizeGuideRoot.findViewById(R.id.cancel);
        LottieAnimationView lavSave = addSizeGuideRoot.findViewById(R.id.lavSave);
        FrameLayout flAddSizeGuide = addSizeGuideRoot.findViewById(R.id.flAddSizeGuide);
        FrameLayout flSave = addSizeGuideRoot.findViewById(R.id.flSave);
        sizeGuideImage = addSizeGuideRoot.findViewById(R.id.ivSizeGuide);

        currentSizeGuide = new SizeGuide();

        if (sizeGuide != null) {
            currentSizeGuide = sizeGuide;
            // An empty image_url means the picture is shown from the bitmap held on the model
            // instead of being loaded from a URL.
            if (sizeGuide.image_url.equals("")) {
                sizeGuideImage.setImageBitmap((sizeGuide.bitmap));
            } else {
                sizeGuideImage.setImageUrl(sizeGuide.image_url);
            }
            nameSizeGuide.setText(sizeGuide.title);
            // The cursor is placed after the existing title.
            nameSizeGuide.setSelection(sizeGuide.title.length());
        }
        cancelButton.setOnClickListener(new OnClickCancelListener(activity, 9));
        sizeGuideImage.setOnClickListener(new CancelClickListener(activity, 8));

        // The save listener receives the original argument, which is null for a new guide,
        // together with the list position.
        flSave.setOnClickListener(new OnSaveSizeGuideListener(activity, nameSizeGuide, sizeGuide, position));

        addSizeGuideBuilder.setView(addSizeGuideRoot);
        // The dialog is kept in addDialog because onActivityResult checks whether it is showing.
        addDialog = addSizeGuideBuilder.create();
        colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // A transparent background inset by 24 pixels on every side replaces the default dialog
        // frame.
        dialogBackground = new InsetDrawable(colorDrawable, 24);
        addDialog.getWindow().setBackgroundDrawable(dialogBackground);
    }
}
