package listeners;

import DataModels.SizeGuide;

import Views.PasazhEditText;

import android.view.View;

import api.ApiCallback;
import api.ApiRequest;

import ir.torlerix.pasazh.SizeGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import requests.ApiRequestBuilder;

import helpers.BitmapEncoder;

import utils.ToastUtils;

/**
 * SizeGuideActivity's dialog save: a guide needs a title and an image. The guide is sent with its
 * shop ("title", a new image as base64 JPEG "image", "size_guide_id" when editing); the saved
 * guide the API answers goes to the list (the adapter's addedListener).
 */
public class OnSaveSizeGuideListener implements View.OnClickListener {
    private final SizeGuideActivity activity;
    private final PasazhEditText nameEditText;
    private final SizeGuide sizeGuide;
    private final int position;

    public OnSaveSizeGuideListener(SizeGuideActivity activity, PasazhEditText nameEditText, SizeGuide sizeGuide, int position) {
        this.activity = activity;
        this.nameEditText = nameEditText;
        this.sizeGuide = sizeGuide;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SizeGuide current = activity.currentSizeGuide;
        if (nameEditText.getTrimmedText().isEmpty()) {
            ToastUtils.show(activity, "عنوان جدول سایز را وارد کنید");
            return;
        }
        if (current.bitmap == null && current.image_url.isEmpty()) {
            ToastUtils.show(activity, "تصویر جدول سایز را انتخاب کنید");
            return;
        }
        ApiRequest request = new ApiRequestBuilder(activity, 3);
        request.setShopUid(activity.shopUid);
        request.addParam("title", nameEditText.getTrimmedText());
        if (sizeGuide != null) {
            request.addParam("size_guide_id", sizeGuide.id);
        }
        if (current.bitmap != null) {
            request.addParam("image", BitmapEncoder.encode(current.bitmap));
        }
        view.setEnabled(false);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                view.setEnabled(true);
                try {
                    activity.sizeGuideAdapter.addedListener.onSizeGuideAdded(SizeGuide.parse(jsonObject.getJSONObject("size_guide")), position);
                } catch (JSONException e) {
                    ToastUtils.show(activity, "ثبت جدول سایز انجام نشد");
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                view.setEnabled(true);
                ToastUtils.show(activity, "ثبت جدول سایز انجام نشد");
            }
        });
    }
}
