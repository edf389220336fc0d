package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import DataModels.UserInformation;
import api.ApiCallback;
import helpers.BitmapEncoder;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.UserInformationActivity;
import qh.JsonParser;
import userrequests.UserInformationRequest;
import utils.ToastUtils;

/**
 * Case 11 (UserInformationActivity's save button): sends the shown side's fields and the images
 * changed on it, under the non-cancellable progress dialog; the record the server answers goes
 * back as "user_information" with RESULT_OK.
 */
public class MoreInfoClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public MoreInfoClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 11:
                final UserInformationActivity activity = (UserInformationActivity) owner;
                UserInformationRequest request = new UserInformationRequest(activity, 11);
                if (activity.shop != null) request.addParam("shop_uid", activity.shop.uid);
                if (activity.selectedMode == 1) {
                    request.addParam("type", 1);
                    request.addParam("name", activity.nameInput.getTrimmedText());
                    request.addParam("national_code", activity.nationalCodeInput.getTrimmedText());
                    request.addParam("mobile", activity.mobileInput.getTrimmedText());
                    request.addParam("iban", activity.ibanInput.getTrimmedText());
                    if (activity.nationalCardChanged) request.addParam("national_card_image", BitmapEncoder.encode(activity.nationalCardBitmap));
                } else {
                    request.addParam("type", 2);
                    request.addParam("company_name", activity.companyNameInput.getTrimmedText());
                    request.addParam("register_code", activity.companyCodeInput.getTrimmedText());
                    request.addParam("business_code", activity.economicCodeInput.getTrimmedText());
                    request.addParam("mobile", activity.companyMobileInput.getTrimmedText());
                    request.addParam("iban", activity.companyIbanInput.getTrimmedText());
                    if (activity.businessCardChanged) request.addParam("national_card_image", BitmapEncoder.encode(activity.businessCardBitmap));
                    if (activity.newspaperChanged) request.addParam("newspaper_image", BitmapEncoder.encode(activity.newspaperBitmap));
                }
                activity.progressDialog.show();
                request.execute(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        activity.progressDialog.dismiss();
                        UserInformation information = new JsonParser().parse(jsonObject.optString("user_information"), UserInformation.class);
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("user_information", information));
                        activity.finish();
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        activity.progressDialog.dismiss();
                        ToastUtils.show(activity, activity.getString(R.string.edit_user_failed));
                    }
                });
                break;
        }
    }
}
