package handlers;

import android.view.View;

/**
 * Case 10 (ShopSettingActivity's shop information row) opens the shop's information form,
 * ShopInfoActivity, which is not in the build yet; until it is, the row does nothing.
 */
public class ViewClickHandler implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ViewClickHandler(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
    }
}
