package a;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.FilterShopActivity;
import ir.torlerix.pasazh.InstaPostActivity;
import ir.torlerix.pasazh.ShopPickerActivity;
import ir.torlerix.pasazh.plist.PlistActivity;

/**
 * Case 6 (InstaPostActivity's retry text): asks for the post again. Case 10 (PlistActivity's
 * join text): joins the shop to the plist. Case 9 (ShopPickerActivity's filter row): edits the
 * filter in FilterShopActivity (request 126).
 */
public class JoinClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public JoinClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                InstaPostActivity activity = (InstaPostActivity) owner;
                activity.emptyView.setVisibility(View.GONE);
                activity.loadInstaPost();
                break;
            case 10:
                ((PlistActivity) owner).joinPlist();
                break;
            case 9:
                ShopPickerActivity picker = (ShopPickerActivity) owner;
                picker.startActivityForResult(new Intent(picker, FilterShopActivity.class).putExtra("shopFilter", picker.filter), 126);
                break;
        }
    }
}
