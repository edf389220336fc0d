package DataModels;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import ir.torlerix.pasazh.ShopSettingActivity;

/**
 * Case 10 (ShopSettingActivity's cover): asks for the storage permission (request 1), whose grant
 * opens the picker for the cover.
 */
public class ModelClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ModelClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                ShopSettingActivity activity = (ShopSettingActivity) owner;
                activity.pendingCoverPick = true;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                break;
        }
    }
}
