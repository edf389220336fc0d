package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import DataModels.User;
import ir.torlerix.pasazh.MessageCustomersActivity;
import ir.torlerix.pasazh.R;
import ui.CustomersAdapter;
import utils.ToastUtils;

/**
 * Case 7 (MessageCustomersActivity's customers): a long press copies the customer's mobile.
 */
public class ItemLongClickListener implements CustomersAdapter.OnLongItemClickListener {
    private final Object owner;
    private final int n;

    public ItemLongClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public boolean onLongItemClick(User customer, int position) {
        switch (n) {
            case 7:
                MessageCustomersActivity activity = (MessageCustomersActivity) owner;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("mobile", customer.mobile));
                ToastUtils.show(activity, activity.getString(R.string.customers_mobile_copied));
                return true;
        }
        return false;
    }
}
