package DataModels;

import android.view.View;

import org.json.JSONObject;

import analytics.Analytics;
import api.ApiCallback;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.R;
import listeners.MoreInfoClickListener;
import utils.FormValidator;
import utils.ToastUtils;

import auth.SignInCallback;
import callbacks.CategoryLoadListener;
import ir.torlerix.pasazh.BuyerCommentActivity;
import ir.torlerix.pasazh.ConfirmationActivity;
import ir.torlerix.pasazh.CreateShopActivity;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.SearchProductActivity;
import loaders.CategoryLoader;
import network.shop.CreateShopRequest;
import requests.AddCommentRequest;
import userrequests.ConfirmRequest;

/**
 * Case 3 (BuyerCommentActivity's submit button): sends the buyer's comment and rates on the
 * order's product.
 * Case 4 (ConfirmationActivity's confirm button): signs in with the code typed for the user's
 * mobile.
 * Case 5 (CreateShopActivity's save button): labels each field and the rules box, logo and
 * province/city; once all pass, sends the shop behind the loading dialog.
 * Case 8 (OnBoardingActivity's retry button): shows the waiting animation and requests the
 * categories again. Case 9 (SearchProductActivity's clear button): empties the search box.
 */
public class RetryClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public RetryClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                BuyerCommentActivity buyer = (BuyerCommentActivity) owner;
                AddCommentRequest comment = new AddCommentRequest(buyer, buyer.commentInput.getText().toString(), buyer.commentOptions);
                comment.addParam("factor_content_uid", buyer.factorContent.uid);
                comment.addParam("product_uid", buyer.factorContent.product.uid);
                comment.sendFrom(buyer);
                break;
            case 4:
                ConfirmationActivity confirmation = (ConfirmationActivity) owner;
                ConfirmRequest request = new ConfirmRequest(confirmation, 4);
                request.addParam("mobile", confirmation.user.mobile);
                request.addParam("code", ConfirmationActivity.codeInput.getText().toString().trim());
                request.execute(new SignInCallback(confirmation, confirmation.smoothProgressBar));
                break;
            case 5:
                createShop((CreateShopActivity) owner);
                break;
            case 8:
                OnBoardingActivity activity = (OnBoardingActivity) owner;
                activity.retryAnimation.setVisibility(View.VISIBLE);
                new CategoryLoader(activity, 0).load(new CategoryLoadListener(activity));
                break;
            case 9:
                ((SearchProductActivity) owner).searchEditText.setText("");
                break;
        }
    }

    private static void createShop(final CreateShopActivity activity) {
        boolean valid = FormValidator.validateName(activity.nameEditText, activity.errName);
        valid = FormValidator.validateDescription(activity.descriptionEditText, activity.errDescription) && valid;
        valid = FormValidator.FieldChecks.validateAddress(activity.addressEditText, activity.errAddress) == FormValidator.FieldChecks.VALID && valid;
        valid = FormValidator.label(activity.hasUniqueAddress, activity.errUniqueAddress, R.string.unique_address_invalid) && valid;
        valid = FormValidator.label(activity.province.uid > 0 && activity.city.uid > 0, activity.errProvinceCity, R.string.plzselectCity) && valid;
        valid = FormValidator.label(activity.logoBitmap != null, activity.errLogo, R.string.create_shop_logo_error) && valid;
        valid = FormValidator.label(activity.rolesCheckBox.isChecked(), activity.errRoles, R.string.create_shop_rules_error) && valid;
        if (!valid) {
            return;
        }
        CreateShopRequest request = new CreateShopRequest(activity);
        request.addParam("name", activity.nameEditText.getTrimmedText());
        request.addParam("description", activity.descriptionEditText.getTrimmedText());
        request.addParam("unique_address", activity.uniqueAddressEditText.getTrimmedText());
        request.addParam("province_uid", activity.province.uid);
        request.addParam("city_uid", activity.city.uid);
        request.addParam("address", activity.addressEditText.getTrimmedText());
        request.addParam("tell", activity.tellEditText.getTrimmedText());
        request.addParam("mobile", activity.mobileEditText.getTrimmedText());
        request.addParam("logo", MoreInfoClickListener.jpeg(activity.logoBitmap));
        activity.dialogHelper = new LoadingDialog(activity);
        activity.dialogHelper.setMessage(activity.getString(R.string.create_shop_sending));
        activity.dialogHelper.setCancelable(false);
        activity.dialogHelper.show();
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                activity.dialogHelper.dismiss();
                Analytics.sendBroadcast(activity, "eps_ShopUpdated");
                ToastUtils.show(activity, activity.getString(R.string.create_shop_done));
                activity.finish();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                activity.dialogHelper.dismiss();
                ToastUtils.show(activity, message);
            }
        });
    }
}
