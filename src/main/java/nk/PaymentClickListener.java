package nk;

import android.view.View;

import d.PlanClickListener;
import dialogs.ConfirmDialog;
import ir.torlerix.pasazh.plist.PlistActivity;
import requests.JoinPlistRequest;

/**
 * The pay button of PlistActivity's join confirmation: closes it and asks to join the paid list;
 * the answer's gateway page opens outside the app.
 */
public class PaymentClickListener implements View.OnClickListener {
    private final PlistActivity activity;
    private final ConfirmDialog dialog;

    public PaymentClickListener(PlistActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        JoinPlistRequest request = new JoinPlistRequest(activity, 2);
        request.setShopId(activity.shop.uid);
        request.setPlistId(activity.plist.id);
        PlanClickListener.pay(activity, request);
    }
}
