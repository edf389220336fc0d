package a;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import DataModels.Product;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.ChatContentActivity;
import s.ChatController;
import utils.ToastUtils;

/**
 * Case 7 (ChatContentActivity's product button): lists the chat's shop's products ("shop/products",
 * the answer's "products") in a bottom sheet; the one picked is attached, ready to send.
 */
public class SendProductClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public SendProductClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                final ChatContentActivity activity = (ChatContentActivity) owner;
                ApiRequest request = new ApiRequest(activity);
                request.endpoint = "shop/products";
                request.setShopUid(activity.chat.shop_uid);
                request.execute(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        try {
                            final ArrayList<Product> products = Product.parse(jsonObject.getJSONArray("products"));
                            List<String> names = new ArrayList<>();
                            for (Product product : products) {
                                names.add(product.name);
                            }
                            ChatController.showOptions(activity, names, position -> {
                                activity.attachProduct(products.get(position));
                                activity.sendVoiceButton.setVisibility(View.GONE);
                                activity.sendHolder.setVisibility(View.VISIBLE);
                                activity.enableSend();
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        ToastUtils.showError(activity, message);
                    }
                });
                break;
        }
    }
}
