package DataModels;

import android.content.Intent;
import ir.torlerix.pasazh.ShopAdminActivity;
import android.view.View;

import org.json.JSONObject;

import analytics.Analytics;
import api.ApiCallback;
import api.ApiRequest;
import dialogs.LoadingDialog;
import helpers.BitmapEncoder;
import auth.SignInCallback;
import callbacks.CategoryLoadListener;
import ir.torlerix.pasazh.BuyerCommentActivity;
import ir.torlerix.pasazh.ConfirmationActivity;
import ir.torlerix.pasazh.CreateShopActivity;
import ir.torlerix.pasazh.FinancialInfoActivity;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SearchProductActivity;
import ir.torlerix.pasazh.ShopSettingActivity;
import loaders.CategoryLoader;
import network.shop.CreateShopRequest;
import qh.JsonParser;
import requests.AddCommentRequest;
import userrequests.ConfirmRequest;
import utils.FormValidator;
import utils.ToastUtils;

/**
 * Case 3 (BuyerCommentActivity's submit button): sends the buyer's comment and rates on the
 * order's product.
 * Case 4 (ConfirmationActivity's confirm button): signs in with the code typed for the user's
 * mobile.
 * Case 5 (CreateShopActivity's save button): labels each field and the rules box, logo and
 * province/city; once all pass, sends the shop behind the loading dialog.
 * Case 8 (OnBoardingActivity's retry button): shows the waiting animation and requests the
 * categories again. Case 9 (SearchProductActivity's clear button): empties the search box.
 * Case 13 (FinancialInfoActivity's save button): sends the chosen seller type's fields and the
 * images changed since the screen opened ("user/save-user-information"); the saved information
 * becomes the user's pending one and the screen goes on to its next step.
 * Case 11 (ShopSettingActivity's status row): turns the status switch over.
 * Case 10 (ShopAdminActivity's settings button): the loaded shop's settings, ShopSettingActivity.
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
            case 10:
                ShopAdminActivity shopAdmin = (ShopAdminActivity) owner;
                if (shopAdmin.shop != null) shopAdmin.startActivity(new Intent(shopAdmin, ShopSettingActivity.class)
                        .putExtra("shop", shopAdmin.shop).putExtra("isSellerType", shopAdmin.sellerType));
                break;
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
            case 13:
                saveFinancialInfo((FinancialInfoActivity) owner);
                break;
            case 11:
                ((ShopSettingActivity) owner).statusSwitch.toggle();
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
        request.addParam("logo", BitmapEncoder.encode(activity.logoBitmap));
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

    private static void saveFinancialInfo(final FinancialInfoActivity activity) {
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "user/save-user-information";
        if (activity.sellerType == 1) {
            request.addParam("type", 1);
            request.addParam("name", activity.nameEdit.getTrimmedText());
            request.addParam("national_code", activity.nationalCodeEdit.getTrimmedText());
            request.addParam("mobile", activity.mobileEdit.getTrimmedText());
            request.addParam("iban", activity.ibanEdit.getTrimmedText());
            if (activity.nationalCardChanged)
                request.addParam("national_card_image", BitmapEncoder.encode(activity.nationalCardBitmap));
        } else {
            request.addParam("type", 2);
            request.addParam("company_name", activity.companyNameEdit.getTrimmedText());
            request.addParam("register_code", activity.companyCodeEdit.getTrimmedText());
            request.addParam("mobile", activity.companyMobileEdit.getTrimmedText());
            request.addParam("iban", activity.companyIbanEdit.getTrimmedText());
            request.addParam("business_code", activity.economicCodeEdit.getTrimmedText());
            if (activity.businessCardChanged)
                request.addParam("national_card_image", BitmapEncoder.encode(activity.businessCardBitmap));
            if (activity.newspaperChanged)
                request.addParam("newspaper_image", BitmapEncoder.encode(activity.newspaperBitmap));
        }
        activity.loadingDialog.show();
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                activity.loadingDialog.dismiss();
                activity.shop.user.user_information_pending = new JsonParser().parse(
                        jsonObject.optJSONObject("user_information").toString(), UserInformation.class);
                activity.updateVisibility();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                activity.loadingDialog.dismiss();
                ToastUtils.show(activity, activity.getString(R.string.wallet_request_failed));
            }
        });
    }
}
