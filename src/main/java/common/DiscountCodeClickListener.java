package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import DataModels.DiscountCode;
import utils.ToastUtils;

/**
 * Case 3 (SendDiscountCodeActivity's page 1): copies the code's key to the clipboard.
 */
public class DiscountCodeClickListener implements View.OnClickListener {
    private final Fragment fragment;
    private final DiscountCode discountCode;
    private final int n;

    public DiscountCodeClickListener(Fragment fragment, DiscountCode discountCode, int n) {
        this.fragment = fragment;
        this.discountCode = discountCode;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                Context context = fragment.requireContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("discount_code", discountCode.key));
                ToastUtils.show(context, "کد تخفیف کپی شد");
                break;
        }
    }
}
