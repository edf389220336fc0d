package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.AboutActivity;
import helpers.UrlOpener;
import ir.torlerix.pasazh.NewGroupPickerActivity;
import ir.torlerix.pasazh.SearchGroupActivity;
import ir.torlerix.pasazh.SettingActivity;

/**
 * Case 9 (NewGroupPickerActivity's search button): opens SearchGroupActivity with the picker's
 * "mode" and "shopUid", for request 100.
 * Case 10 (SettingActivity's contact us row): opens AboutActivity, which holds the contacts.
 */
public class CompanyShabaHelpListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CompanyShabaHelpListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                UrlOpener.openPage((Activity) owner, "get-iban-page-url");
                break;
            case 9:
                NewGroupPickerActivity activity = (NewGroupPickerActivity) owner;
                Intent intent = new Intent(activity, SearchGroupActivity.class);
                intent.putExtra("mode", activity.mode);
                intent.putExtra("shopUid", activity.shopUid);
                activity.startActivityForResult(intent, 100);
                break;
            case 10:
                SettingActivity settings = (SettingActivity) owner;
                settings.startActivity(new Intent(settings, AboutActivity.class));
                break;
        }
    }
}
