package d;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import DataModels.User;
import a.StatisticsAdapter;
import ir.torlerix.pasazh.MessageCustomersActivity;
import ir.torlerix.pasazh.R;
import ui.CustomersAdapter;
import utils.ToastUtils;

/**
 * Case 8 (PlistStatisticsActivity's product rows, held): shows the product's whole name.
 * Case 7 (MessageCustomersActivity's customers, held): copies the customer's mobile.
 */
public class ItemLongClickListener implements StatisticsAdapter.ItemListener, CustomersAdapter.OnLongItemClickListener {
    private final Object owner;
    private final int n;

    public ItemLongClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onItem(StatisticsAdapter adapter, int position) {
        switch (n) {
            case 8:
                Toast.makeText(adapter.context, adapter.products.get(position).name, Toast.LENGTH_LONG).show();
                break;
        }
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
