package actions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.torlerix.pasazh.InstaPostActivity;
import ir.torlerix.pasazh.MyPlistPlansActivity;
import ir.torlerix.pasazh.NotificationSettingActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopPickerActivity;
import ir.torlerix.pasazh.plist.PlistActivity;

import tasks.PermissionResultRunnable;

/**
 * Case 3 (InstaPostActivity's create button): with media selected, downloads them for a new
 * product; where the download folder needs the storage permission (before Android 10) it is
 * asked for first (request 1), and the download follows its grant.
 * Case 4 (NotificationSettingActivity's collections row): toggles the row's switch. Case 7
 * (PlistActivity's my plans button): opens the shop's plans in the plist. Case 6
 * (ShopPickerActivity's clear search button): clears the search and reloads.
 */
public class EntekhabClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public EntekhabClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                InstaPostActivity activity = (InstaPostActivity) owner;
                if (activity.adapter == null || activity.adapter.selectedItems.isEmpty()) {
                    Toast.makeText(activity, R.string.insta_select_media, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    break;
                }
                new PermissionResultRunnable(activity, 4).run();
                break;
            case 6:
                ((ShopPickerActivity) owner).onClickClearSearch(view);
                break;
            case 4:
                ((NotificationSettingActivity) owner).onClickEntekhabPishnahadDastchinCollectionNotification(view);
                break;
            case 7:
                PlistActivity plistActivity = (PlistActivity) owner;
                plistActivity.startActivity(new Intent(plistActivity, MyPlistPlansActivity.class)
                        .putExtra("plist", plistActivity.plist).putExtra("shop", plistActivity.shop));
                break;
        }
    }
}
