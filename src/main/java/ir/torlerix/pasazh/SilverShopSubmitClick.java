package ir.torlerix.pasazh;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import DataModels.Shop;

import Views.CheckBoxFont;
import Views.EditTextFont;

import api.ApiRequest;

import java.util.function.Supplier;

import util.ToastHelper;

/**
 * The silver shop registration: name, phone, bank account, national card image and the accepted
 * rules go to "shop/upgrade" ("type" silver). SilverShopSubmitListener extends it for the edit form.
 */
class SilverShopSubmitClick implements View.OnClickListener {
    private final Activity activity;
    private final Shop shop;
    private final Supplier<Bitmap> nationalCard;
    private final Supplier<Dialog> dialog;
    private final EditTextFont name;
    private final EditTextFont tell;
    private final EditTextFont bank;
    private final EditTextFont accountNumber;
    private final CheckBoxFont acceptCheck;

    SilverShopSubmitClick(CreateProductActivity activity, EditTextFont name, EditTextFont tell, EditTextFont bank, EditTextFont accountNumber, CheckBoxFont acceptCheck) {
        this(activity, activity.shop, () -> activity.cartMeliBitmap, () -> activity.silverShopRegisterDialog,
                name, tell, bank, accountNumber, acceptCheck);
    }

    SilverShopSubmitClick(Activity activity, Shop shop, Supplier<Bitmap> nationalCard, Supplier<Dialog> dialog,
                          EditTextFont name, EditTextFont tell, EditTextFont bank, EditTextFont accountNumber, CheckBoxFont acceptCheck) {
        this.activity = activity;
        this.shop = shop;
        this.nationalCard = nationalCard;
        this.dialog = dialog;
        this.name = name;
        this.tell = tell;
        this.bank = bank;
        this.accountNumber = accountNumber;
        this.acceptCheck = acceptCheck;
    }

    @Override
    public void onClick(View view) {
        if (!GoldShopSubmitClick.ready(name, tell, acceptCheck, nationalCard.get()) || bank.length() == 0 || accountNumber.length() == 0) {
            ToastHelper.showError(activity, "همه موارد را تکمیل کنید");
            return;
        }
        ApiRequest request = GoldShopSubmitClick.request(activity, shop, "silver", name, tell, nationalCard.get());
        request.addParam("bank", bank.getTrimedText());
        request.addParam("account_number", accountNumber.getTrimedText());
        GoldShopSubmitClick.send(activity, request, dialog.get());
    }
}
