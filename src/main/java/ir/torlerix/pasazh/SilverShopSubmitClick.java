package ir.torlerix.pasazh;

import android.view.View;

import Views.CheckBoxFont;
import Views.EditTextFont;

import api.ApiRequest;

import util.ToastHelper;

/**
 * The silver shop registration: name, phone, bank account, national card image and the accepted
 * rules go to "shop/upgrade" ("type" silver).
 */
class SilverShopSubmitClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final EditTextFont name;
    private final EditTextFont tell;
    private final EditTextFont bank;
    private final EditTextFont accountNumber;
    private final CheckBoxFont acceptCheck;

    SilverShopSubmitClick(CreateProductActivity activity, EditTextFont name, EditTextFont tell, EditTextFont bank, EditTextFont accountNumber, CheckBoxFont acceptCheck) {
        this.activity = activity;
        this.name = name;
        this.tell = tell;
        this.bank = bank;
        this.accountNumber = accountNumber;
        this.acceptCheck = acceptCheck;
    }

    @Override
    public void onClick(View view) {
        if (!GoldShopSubmitClick.ready(name, tell, acceptCheck, activity.cartMeliBitmap) || bank.length() == 0 || accountNumber.length() == 0) {
            ToastHelper.showError(activity, "همه موارد را تکمیل کنید");
            return;
        }
        ApiRequest request = GoldShopSubmitClick.request(activity, activity.shop, "silver", name, tell, activity.cartMeliBitmap);
        request.addParam("bank", bank.getTrimedText());
        request.addParam("account_number", accountNumber.getTrimedText());
        GoldShopSubmitClick.send(activity, request, activity.silverShopRegisterDialog);
    }
}
