package shopadmin;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.Shop;
import api.ApiCallback;
import ir.torlerix.pasazh.ShopAdminActivity;

/** The shop's logo asked again after it changed: both logo views and its review overlay. */
public class LogoReloadedCallback implements ApiCallback {
    private final ShopAdminActivity a;

    public LogoReloadedCallback(ShopAdminActivity activity) {
        this.a = activity;
    }

    /** Logo status 1 (under review) shows the checking overlay, 2 (rejected) the error one. */
    public static void showLogoStatus(ShopAdminActivity a) {
        a.logoCheckFrame.setVisibility(a.shop.logo_status == 1 ? View.VISIBLE : View.GONE);
        a.logoErrorFrame.setVisibility(a.shop.logo_status == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void _RESULT_OK(String message, JSONObject data) {
        try {
            Shop shop = Shop.parse(data.getJSONObject("shop"));
            if (a.shop == null) a.shop = shop;
            a.shop.admin_logo_url = shop.admin_logo_url;
            a.shop.logo_status = shop.logo_status;
        } catch (JSONException e) {
            return;
        }
        a.shopImage.setImageUrl(a.shop.getShopLogo2Address());
        a.shopLogoImage.setImageUrl(a.shop.getShopLogo2Address());
        showLogoStatus(a);
    }

    @Override
    public void _RESULT_ERROR(int error_code, String message) {
    }
}
