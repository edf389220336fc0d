package listeners;

import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.SettingActivity;

/**
 * Case 8 (SettingActivity's FAQ row): opens the common questions page the config names.
 */
public class CommonQuestionsClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CommonQuestionsClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                SettingActivity activity = (SettingActivity) owner;
                UrlOpener.open(activity, activity.commonQuestionsUrl);
                break;
        }
    }
}
