package common;

import android.view.View;

import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;
import ir.torlerix.pasazh.SizeGuideActivity;

/**
 * Case 3 (AboutActivity's chat row): opens the support chat on Telegram (config "telegram-support", the account's id).
 * Case 8 (SizeGuideActivity's add button): opens the dialog for a new size guide.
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
        }
    }
}
