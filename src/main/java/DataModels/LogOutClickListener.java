package DataModels;

import android.content.Intent;
import android.view.View;

import controllers.UserController;
import helper.PrefsHelper;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.SettingActivity;

/**
 * Case 8 (SettingActivity's log out row): drops the client token and the cached user and opens
 * the app's main screen afresh, signed out.
 */
public class LogOutClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public LogOutClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                SettingActivity activity = (SettingActivity) owner;
                PrefsHelper.save(activity, "client_token", null);
                UserController.cachedUser = null;
                activity.startActivity(new Intent(activity, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
                break;
        }
    }
}
