package listeners;

import shopadmin.FabActions;
import ir.torlerix.pasazh.ShopAdminActivity;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import org.json.JSONObject;

import DataModels.Category;
import api.ApiCallback;
import dialogs.ConfirmDialog;
import helpers.SharedPrefs;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopSettingActivity;
import network.shop.DeleteShopRequest;
import network.verify.ShopDeleteCheckRequest;
import utils.ToastUtils;

/**
 * Case 5 (CommentsActivity's close button): closes the screen.
 * Case 9 (OnBoardingActivity's category page): stores the chosen gender, age and category ids
 * (comma separated) and closes the onboarding. Case 7 (FilterProductActivity's discount row): turns
 * its switch over. Case 8 (MessageCustomersActivity's close button) and case 12
 * (PlistStatisticsActivity's close button): close the screen.
 * Case 11 (ShopSettingActivity's delete shop): a warning first; going on asks the API to send a
 * verification code (ShopDeleteCheckRequest) and asks for it; the shop is deleted with the code
 * (DeleteShopRequest) and the app starts over at MainActivity. A refusal is shown and the code dialog
 * stays.
 * Case 10 (ShopAdminActivity's add-product button): opens its menu, or closes it when open.
 */
public class CategoryContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CategoryContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                ShopAdminActivity shopAdmin = (ShopAdminActivity) owner;
                if (shopAdmin.fabMenuOpen) shopAdmin.collapseFabMenu();
                else FabActions.open(shopAdmin);
                break;
            case 5:
                ((Activity) owner).finish();
                break;
            case 7:
                ((FilterProductActivity) owner).offerSwitch.toggle();
                break;
            case 8:
            case 12:
                ((Activity) owner).finish();
                break;
            case 9:
                OnBoardingActivity activity = (OnBoardingActivity) owner;
                ArrayList<String> ids = new ArrayList<>();
                for (Category category : activity.getSelectedCategories()) {
                    ids.add(String.valueOf(category.id));
                }
                SharedPrefs.put(activity, "onboarding_gender", String.valueOf(activity.selectedGender));
                SharedPrefs.put(activity, "onboarding_age", String.valueOf(activity.selectedAge));
                SharedPrefs.put(activity, "onboarding_categories", TextUtils.join(",", ids));
                activity.onboardingFinished = true;
                activity.finish();
                break;
            case 11:
                deleteShop((ShopSettingActivity) owner);
                break;
        }
    }
    private static void deleteShop(ShopSettingActivity activity) {
        ConfirmDialog warning = new ConfirmDialog(activity);
        warning.title = activity.getString(R.string.shop_setting_delete_shop);
        warning.message = activity.getString(R.string.shop_setting_delete_shop_message);
        warning.addButton(activity.getString(R.string.shop_setting_cancel), warning::dismiss);
        warning.addButton(activity.getString(R.string.shop_setting_verify), () -> {
            warning.dismiss();
            new ShopDeleteCheckRequest(activity).send(new ApiCallback() {
                @Override
                public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                }

                @Override
                public void _RESULT_ERROR(int errorCode, String message) {
                    ToastUtils.showMessage(activity, message);
                }
            });
            ConfirmDialog confirm = new ConfirmDialog(activity);
            confirm.title = activity.getString(R.string.shop_setting_delete_shop);
            confirm.message = activity.getString(R.string.shop_setting_delete_shop_code);
            confirm.addButton(activity.getString(R.string.shop_setting_cancel), confirm::dismiss);
            confirm.addButton(activity.getString(R.string.shop_setting_delete_shop), (String code) -> {
                DeleteShopRequest delete = new DeleteShopRequest(activity);
                delete.setShopUid(activity.shop.uid);
                delete.setVerificationCode(code);
                delete.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        confirm.dismiss();
                        ToastUtils.showMessage(activity, activity.getString(R.string.shop_setting_shop_deleted));
                        activity.finish();
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        ToastUtils.showError(activity, message);
                    }
                });
            });
            confirm.show();
        });
        warning.show();
    }
}
