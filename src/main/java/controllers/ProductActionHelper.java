package controllers;

import DataModels.Product;

import android.content.Context;
import android.content.Intent;

import api.ApiCallback;
import api.ApiRequest;

import org.json.JSONObject;

import utils.ToastUtils;

/**
 * What the album does with a product: like or dislike it ("product/like"), put one in the cart
 * ("cart/add"), and share its commission link ("share/create" answers the "link").
 */
public class ProductActionHelper {

    private static ApiRequest request(Context context, String endpoint, Product product) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = endpoint;
        request.setProductUid(product.uid);
        return request;
    }

    public static void like(Context context, Product product, boolean like) {
        ApiRequest request = request(context, "product/like", product);
        request.addParam("like", like ? 1 : 0);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
    }

    /** Told when the request has been answered, whichever way. */
    public interface Done {
        void done();
    }

    public static void addToCart(Context context, Product product, Done done) {
        ApiRequest request = request(context, "cart/add", product);
        request.addParam("count", 1);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                done.done();
                ToastUtils.show(context, "به سبد خرید اضافه شد");
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                done.done();
                ToastUtils.show(context, "افزودن به سبد خرید انجام نشد");
            }
        });
    }

    public static void share(Context context, Product product, Done done) {
        request(context, "share/create", product).send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                done.done();
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, product.name + "\n" + jsonObject.optString("link"));
                context.startActivity(Intent.createChooser(send, null));
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                done.done();
                ToastUtils.show(context, "لینک اشتراک دریافت نشد");
            }
        });
    }
}
