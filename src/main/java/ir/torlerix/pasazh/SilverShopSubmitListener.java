package ir.torlerix.pasazh;

import android.view.View;

import Views.CheckBoxFont;
import Views.EditTextFont;
import api.ApiRequest;
import util.ToastHelper;

/**
 * The silver shop registration from the edit form, as SilverShopSubmitClick sends it.
 */
class SilverShopSubmitListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final EditTextFont name;
    private final EditTextFont tell;
    private final EditTextFont bank;
    private final EditTextFont accountNumber;
    private final CheckBoxFont acceptCheck;

    SilverShopSubmitListener(EditProductActivity activity, EditTextFont name, EditTextFont tell, EditTextFont bank, EditTextFont accountNumber, CheckBoxFont acceptCheck) {
        this.activity = activity;
        this.name = name;
        this.tell = tell;
        this.bank = bank;
        this.accountNumber = accountNumber;
        this.acceptCheck = acceptCheck;
    }

    @Override
    public void onClick(View view) {
        if (!GoldShopSubmitClick.ready(name, tell, acceptCheck, activity.idCardBitmap) || bank.length() == 0 || accountNumber.length() == 0) {
            ToastHelper.showError(activity, "همه موارد را تکمیل کنید");
            return;
        }
        ApiRequest request = GoldShopSubmitClick.request(activity, activity.shop, "silver", name, tell, activity.idCardBitmap);
        request.addParam("bank", bank.getTrimedText());
        request.addParam("account_number", accountNumber.getTrimedText());
        GoldShopSubmitClick.send(activity, request, activity.silverShopDialog);
    }
}
