/*
 * Full-screen preview of a cropped story image with a send row and a close button. The image comes
 * from the static CropResultHolder.croppedBitmap, so the bitmap must be stored there before this
 * activity starts; a null value leaves the image view empty.
 */
package ir.torlerix.pasazh;

import Views.AspectRatioImageView;

import ui.ViewRulesClickListener;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import handlers.ShowRuleClickListener;

import base.BaseActivity;

import helpers.CropResultHolder;
import utils.ThemeHelper;

public class SendStoryActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public SendStoryActivity activity;

    public LinearLayout sendLayout;
    public View closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ThemeHelper.applyTheme(this);
        // The title and status bar are removed before super.onCreate and setContentView; Android
        // rejects requestWindowFeature once the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_story);

        activity = this;

        ThemeHelper.updateLocale(this, getResources().getConfiguration());

        Bitmap bitmap = CropResultHolder.croppedBitmap;

        sendLayout = (LinearLayout) findViewById(R.id.llSend);
        closeButton = findViewById(R.id.bfClose);

        AspectRatioImageView imageView = (AspectRatioImageView) findViewById(R.id.oivStoryImage);
        imageView.setImageBitmap(bitmap);

        // Each listener gets this activity plus a code that picks its action.
        sendLayout.setOnClickListener(new ShowRuleClickListener(this, 6));
        closeButton.setOnClickListener(new ViewRulesClickListener(this, 7));
    }
}
