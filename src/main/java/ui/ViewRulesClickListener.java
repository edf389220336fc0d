package ui;

import helpers.UrlOpener;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.FilterShopActivity;
import ir.torlerix.pasazh.LoginActivity;
import ir.torlerix.pasazh.LoginRegisterActivity;

/**
 * Case 6 (LoginRegisterActivity's "sign in with password"): opens LoginActivity with the mobile
 * typed so far ("mobile"). Case 7 (SendStoryActivity's close button): closes the screen without
 * sending.
 * Case 4 (the product form's "see the rules" link): the sellers' rules page.
 * Case 5 (FilterShopActivity's apply row): returns the filter ("shopFilter", RESULT_OK).
 */
public class ViewRulesClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ViewRulesClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                UrlOpener.openPage((Activity) owner, "app-sellers-rule-page-url");
                break;
            case 6:
                LoginRegisterActivity activity = (LoginRegisterActivity) owner;
                activity.startActivity(new Intent(activity, LoginActivity.class)
                        .putExtra("mobile", activity.mobileInput.getText().toString()));
                break;
            case 7:
                ((Activity) owner).finish();
                break;
            case 5:
                FilterShopActivity filterActivity = (FilterShopActivity) owner;
                filterActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("shopFilter", filterActivity.shopFilter));
                filterActivity.finish();
                break;
        }
    }
}
