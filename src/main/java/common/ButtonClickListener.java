package common;

import androidx.appcompat.app.AlertDialog;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopActivity;
import android.widget.RadioButton;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import helpers.PreferenceStore;
import ir.torlerix.pasazh.AboutActivity;
import ir.torlerix.pasazh.SizeGuideActivity;

/**
 * Case 3 (AboutActivity's phone row): dials the support number (config "pasazh-tell").
 * Case 10 (SizeGuideActivity's finish button): goes back as the back key does.
 * Case 8 (ShopActivity's silver badge): tells what the silver badge means.
 * Case 4 (the product form's delivery dialog, post row): picks its option.
 */
public class ButtonClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ButtonClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                ((RadioButton) owner).performClick();
                break;
            case 3:
                AboutActivity activity = (AboutActivity) owner;
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PreferenceStore.getInstance(activity).getString("pasazh-tell"))));
                break;
            case 10:
                ((SizeGuideActivity) owner).onBackPressed();
                break;
            case 8:
                ShopActivity shopPage = (ShopActivity) owner;
                new AlertDialog.Builder(shopPage).setMessage(R.string.shop_silver_badge).setPositiveButton(R.string.shop_ok, null).show();
                break;
        }
    }
}
