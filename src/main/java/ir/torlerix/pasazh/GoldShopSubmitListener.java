package ir.torlerix.pasazh;

import android.view.View;

import Views.CheckBoxFont;
import Views.EditTextFont;
import api.ApiRequest;
import util.ImagePicker;
import util.ToastHelper;

/**
 * The gold shop registration from the edit form, as GoldShopSubmitClick sends it.
 */
class GoldShopSubmitListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final EditTextFont name;
    private final EditTextFont tell;
    private final CheckBoxFont acceptCheck;
    private final EditTextFont website;

    GoldShopSubmitListener(EditProductActivity activity, EditTextFont name, EditTextFont tell, CheckBoxFont acceptCheck, EditTextFont website) {
        this.activity = activity;
        this.name = name;
        this.tell = tell;
        this.acceptCheck = acceptCheck;
        this.website = website;
    }

    @Override
    public void onClick(View view) {
        if (!GoldShopSubmitClick.ready(name, tell, acceptCheck, activity.idCardBitmap) || activity.licenseBitmap == null) {
            ToastHelper.showError(activity, "همه موارد را تکمیل کنید");
            return;
        }
        ApiRequest request = GoldShopSubmitClick.request(activity, activity.shop, "gold", name, tell, activity.idCardBitmap);
        request.addParam("website", website.getTrimedText());
        request.addParam("license_image", ImagePicker.toBase64(activity.licenseBitmap));
        GoldShopSubmitClick.send(activity, request, activity.goldShopDialog);
    }
}
