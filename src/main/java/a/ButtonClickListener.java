package a;

import android.app.Activity;
import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import ir.torlerix.pasazh.plist.BuyPlistPlanActivity;
import lk.FactorActions;
import utils.ToastUtils;

/**
 * Click handler built as new ButtonClickListener(screen, n). Case 5 (FactorContentActivity's send
 * button): sends the factor content with the tracking code typed in; asks for one when empty.
 * Case 6 (ProductSpecificationActivity's close button) and case 11 (BuyPlistPlanActivity's close
 * button): close the screen.
 */
public class ButtonClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public ButtonClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                FactorContentActivity activity = (FactorContentActivity) owner;
                String code = activity.codePeygiriEdit.getText().toString().trim();
                if (code.isEmpty())
                    ToastUtils.show(activity, "کد رهگیری را وارد کنید");
                else
                    FactorActions.send(activity, "factor/content/send", "tracking_code", code, null);
                break;
            case 6:
                ((Activity) owner).finish();
                break;
            case 11:
                ((BuyPlistPlanActivity) owner).finish();
                break;
        }
    }
}
