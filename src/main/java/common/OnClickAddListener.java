package common;

import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopActivity;
import android.view.View;

import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;
import ir.torlerix.pasazh.SizeGuideActivity;

/**
 * Case 3 (AboutActivity's chat row): opens the support chat on Telegram (config "telegram-support", the account's id).
 * Case 8 (SizeGuideActivity's add button): opens the dialog for a new size guide.
 * Case 7 (ShopActivity's contact row): the shop's phone numbers, a tapped one dialled.
 */
public class OnClickAddListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnClickAddListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                AboutActivity activity = (AboutActivity) owner;
                UrlOpener.open(activity, "https://t.me/" + PreferenceStore.getInstance(activity).getString("telegram-support"));
                break;
            case 8:
                SizeGuideActivity sizeGuides = (SizeGuideActivity) owner;
                sizeGuides.showAddSizeGuideDialog(null, -1);
                sizeGuides.addDialog.show();
                break;
            case 7:
                showContact((ShopActivity) owner);
                break;
        }
    }

    static void showContact(ShopActivity activity) {
        if (activity.shop == null) return;
        final String[] phones = {activity.shop.tell, activity.shop.mobile};
        activity.confirmDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.shop_contact_title, activity.shop.name))
                .setItems(phones, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[which]))))
                .show();
    }
}
