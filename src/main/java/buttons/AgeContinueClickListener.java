package buttons;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.torlerix.pasazh.CreateShopActivity;
import tasks.ExitHandlerRunnable;

/**
 * Case 6 (SubGroupsPickerActivity's close button): closes the screen. Case 3
 * (CreateShopActivity's logo): asks to read the photos (request 1), then picks one.
 */
public class AgeContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public AgeContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((Activity) owner).finish();
                break;
            case 3:
                CreateShopActivity activity = (CreateShopActivity) owner;
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    break;
                }
                new ExitHandlerRunnable(activity, 1).run();
                break;
        }
    }
}
