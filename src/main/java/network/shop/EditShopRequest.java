package network.shop;

import android.content.Context;

import DataModels.Shop;
import api.ApiRequest;

/**
 * Saves the shop's details; the answer's "user_shops" are the user's shops.
 */
public class EditShopRequest extends ApiRequest {

    public EditShopRequest(Context context) {
        super(context);
        endpoint = "shop/edit";
    }

    public void setShop(Shop shop) {
        setShopUid(shop.uid);
        addParam("name", shop.name);
        addParam("description", shop.description);
        addParam("unique_address", shop.unique_address);
        addParam("province_uid", shop.province.uid);
        addParam("city_uid", shop.city.uid);
        addParam("address", shop.address);
        addParam("tell", shop.tell);
        addParam("mobile", shop.mobile);
        addParam("website", shop.website);
    }
}
