package common;

import android.view.View;

import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;
import ir.torlerix.pasazh.SizeGuideActivity;

/**
 * Case 6 (AboutActivity's WhatsApp row): opens a WhatsApp chat with the support number (config "pasazh-whatsapp-number").
 * Case 9 (SizeGuideActivity's dialog cancel button): closes the size guide dialog.
 */
public class OnClickCancelListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnClickCancelListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                AboutActivity activity = (AboutActivity) owner;
                UrlOpener.open(activity, "https://wa.me/" + PreferenceStore.getInstance(activity).getString("pasazh-whatsapp-number"));
                break;
            case 9:
                ((SizeGuideActivity) owner).addDialog.dismiss();
                break;
        }
    }
}
