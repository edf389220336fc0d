package common;

import ir.torlerix.pasazh.CreateEditProductActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gallery.GalleryConfig;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;
import ir.torlerix.pasazh.GalleryActivity;

/**
 * Case 4 (AboutActivity's help row): opens the help page (config "app-help-about-page-url"). Case 8
 * (SizeGuideActivity's dialog image): picks one photo in the gallery (result 21).
 * Case 5 (the product form's delivery dialog): closes it unchanged.
 */
public class CancelClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CancelClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ((CreateEditProductActivity) owner).ersalDialog.dismiss();
                break;
            case 4:
                UrlOpener.openPage((AboutActivity) owner, "app-help-about-page-url");
                break;
            case 8:
                Activity activity = (Activity) owner;
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GALLERY_CONFIG", new GalleryConfig(1, ""));
                activity.startActivityForResult(intent, 21);
                break;
        }
    }
}
