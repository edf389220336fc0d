package DataModels;

import android.view.View;

import ir.torlerix.pasazh.CartPayActivity;

/**
 * Case 4 (CartPayActivity's discount code save): the typed code is kept for the payment and
 * shown in place of the field; an empty field keeps the form.
 */
public class ActionClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ActionClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                CartPayActivity activity = (CartPayActivity) owner;
                String code = activity.discountCodeInput.getText().toString().trim();
                if (!code.isEmpty()) {
                    activity.discountCode = code;
                    activity.discountCodeText.setText(code);
                    activity.setDiscountCodeLayout.setVisibility(View.GONE);
                    activity.discountCodeLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
