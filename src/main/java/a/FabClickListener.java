package a;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import DataModels.Shop;
import api.ApiCallback;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SelectProductActivity;
import ir.torlerix.pasazh.ShopInfoActivity;
import network.shop.EditShopRequest;
import org.json.JSONObject;
import ir.torlerix.pasazh.plist.PlistActivity;
import dialogs.LoadingDialog;

/**
 * Case 7 (PlistActivity's add button): picks the shop's products to add to the plist (mode 1,
 * request 100). Case 6 (ShopInfoActivity's save): an empty name shows its error; else the form is
 * sent as the shop's edit behind the loading dialog, and on success eps_shop_information_changed
 * carries the shop and the screen closes; a refusal shows the server's message.
 */
public class FabClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FabClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                PlistActivity activity = (PlistActivity) owner;
                activity.startActivityForResult(new Intent(activity, SelectProductActivity.class).putExtra("mode", 1)
                        .putExtra("plist", activity.plist).putExtra("shop", activity.shop), 100);
                break;
            case 6:
                save((ShopInfoActivity) owner);
                break;
        }
    }

    private static void save(final ShopInfoActivity activity) {
        String name = activity.nameInput.getText().toString().trim();
        activity.nameErrorText.setVisibility(name.isEmpty() ? View.VISIBLE : View.GONE);
        if (name.isEmpty()) {
            return;
        }
        final Shop shop = activity.shop;
        shop.name = name;
        shop.description = activity.descriptionInput.getText().toString();
        shop.bio = activity.bioInput.getText().toString();
        shop.unique_address = activity.uniqueAddressInput.getText().toString().trim();
        shop.address = activity.addressInput.getText().toString();
        shop.tell = activity.tellInput.getText().toString();
        shop.mobile = activity.mobileInput.getText().toString();
        if (activity.province != null) shop.province = activity.province;
        if (activity.city != null) shop.city = activity.city;
        EditShopRequest request = new EditShopRequest(activity);
        request.setShop(shop);
        request.addParam("bio", shop.bio);
        activity.statusHolder = new LoadingDialog(activity);
        activity.statusHolder.setMessage(activity.getString(R.string.shop_info_saving));
        activity.statusHolder.show();
        activity.generalErrorText.setVisibility(View.GONE);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                activity.statusHolder.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("shop", shop);
                activity.sendBroadcast(new Intent("eps_shop_information_changed").setPackage(activity.getPackageName()).putExtra("bundle", bundle));
                activity.finish();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                activity.statusHolder.dismiss();
                activity.generalErrorText.setText(message);
                activity.generalErrorText.setVisibility(View.VISIBLE);
            }
        });
    }
}
