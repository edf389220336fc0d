package ir.torlerix.pasazh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import DataModels.Shop;

import Views.CheckBoxFont;
import Views.EditTextFont;

import api.ApiCallback;
import api.ApiRequest;

import java.util.function.Supplier;

import org.json.JSONObject;

import helpers.BitmapEncoder;
import util.ToastHelper;

/**
 * The gold shop registration: name, phone, national card and licence images and the accepted
 * rules go to "shop/upgrade" ("type" gold). Its helpers serve both product forms' registrations.
 */
class GoldShopSubmitClick implements View.OnClickListener {
    private final Activity activity;
    private final Shop shop;
    private final Supplier<Bitmap> nationalCard;
    private final Supplier<Bitmap> license;
    private final Supplier<Dialog> dialog;
    private final EditTextFont name;
    private final EditTextFont tell;
    private final CheckBoxFont acceptCheck;
    private final EditTextFont website;

    GoldShopSubmitClick(CreateProductActivity activity, EditTextFont name, EditTextFont tell, CheckBoxFont acceptCheck, EditTextFont website) {
        this(activity, activity.shop, () -> activity.cartMeliBitmap, () -> activity.mojvezBitmap, () -> activity.goldShopDialog,
                name, tell, acceptCheck, website);
    }

    GoldShopSubmitClick(Activity activity, Shop shop, Supplier<Bitmap> nationalCard, Supplier<Bitmap> license, Supplier<Dialog> dialog,
                        EditTextFont name, EditTextFont tell, CheckBoxFont acceptCheck, EditTextFont website) {
        this.activity = activity;
        this.shop = shop;
        this.nationalCard = nationalCard;
        this.license = license;
        this.dialog = dialog;
        this.name = name;
        this.tell = tell;
        this.acceptCheck = acceptCheck;
        this.website = website;
    }

    @Override
    public void onClick(View view) {
        if (!ready(name, tell, acceptCheck, nationalCard.get()) || license.get() == null) {
            ToastHelper.showError(activity, "همه موارد را تکمیل کنید");
            return;
        }
        ApiRequest request = request(activity, shop, "gold", name, tell, nationalCard.get());
        request.addParam("website", website.getTrimedText());
        request.addParam("license_image", BitmapEncoder.encode(license.get()));
        send(activity, request, dialog.get());
    }

    /** The fields both registrations need: name, phone, the national card and the rules. */
    static boolean ready(EditTextFont name, EditTextFont tell, CheckBoxFont acceptCheck, Bitmap nationalCard) {
        return name.length() > 0 && tell.length() > 0 && acceptCheck.isChecked() && nationalCard != null;
    }

    static ApiRequest request(Context context, Shop shop, String type, EditTextFont name, EditTextFont tell, Bitmap nationalCard) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "shop/upgrade";
        request.setShopUid(shop.uid);
        request.addParam("type", type);
        request.addParam("name", name.getTrimedText());
        request.addParam("tell", tell.getTrimedText());
        request.addParam("national_card_image", BitmapEncoder.encode(nationalCard));
        return request;
    }

    static void send(Context activity, ApiRequest request, Dialog dialog) {
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                ToastHelper.showSuccess(activity, "درخواست ارتقا ثبت شد");
                dialog.dismiss();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                ToastHelper.showError(activity, "ثبت درخواست انجام نشد");
            }
        });
    }
}
