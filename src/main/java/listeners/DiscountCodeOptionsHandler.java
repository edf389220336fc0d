package listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import DataModels.DiscountCode;
import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;
import ir.torlerix.pasazh.DiscountCodesActivity;
import ir.torlerix.pasazh.SendDiscountCodeActivity;

/**
 * Case 2 (a row's options button on DiscountCodesActivity; the code is the button's tag): offers
 * to edit the code or to send the shop's codes to its customers.
 */
public class DiscountCodeOptionsHandler implements View.OnClickListener {
    private final DiscountCodesActivity activity;
    private final int n;

    public DiscountCodeOptionsHandler(DiscountCodesActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                DiscountCode code = (DiscountCode) view.getTag();
                new AlertDialog.Builder(activity)
                        .setItems(new String[]{"ویرایش", "ارسال به مشتریان"}, (dialog, which) -> {
                            Intent intent;
                            if (which == 0) {
                                intent = new Intent(activity, DiscountCodeCreateEditActivity.class);
                                intent.putExtra("discount_code", code);
                            } else {
                                intent = new Intent(activity, SendDiscountCodeActivity.class);
                            }
                            intent.putExtra("shop", activity.shop);
                            activity.startActivity(intent);
                        })
                        .show();
                break;
        }
    }
}
