package handlers;

import android.app.Activity;
import android.view.View;

import helpers.UrlOpener;

import ir.torlerix.pasazh.WalletActivity;

/**
 * Case 5 (EventActivity's finish button): closes the screen. Case 6 (SendStoryActivity's send
 * row): the story is confirmed; the screen closes with RESULT_OK, and its opener sends the
 * cropped image. Case 7 (WalletActivity's deposit dialog): cancel closes the dialog. Case 4 (the
 * product form's rules row): the sellers' rules page.
 */
public class ShowRuleClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ShowRuleClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                UrlOpener.openPage((Activity) owner, "app-sellers-rule-page-url");
                break;
            case 5:
                ((Activity) owner).finish();
                break;
            case 6:
                Activity activity = (Activity) owner;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 7:
                ((WalletActivity) owner).depositDialog.dismiss();
                break;
        }
    }
}
