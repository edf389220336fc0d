package ui;

import ir.torlerix.pasazh.CreateEditProductActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fragments.ImageFragment;
import ir.torlerix.pasazh.CropperActivity;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.NewGroupPickerActivity;
import ir.torlerix.pasazh.ShopSettingActivity;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Case 6 (CropperActivity's crop button): crops the image shown. Case 7 (FilterProductActivity's
 * group row): opens the group picker over all groups (mode 2) for request 100, whose "group"
 * answer the filter takes. Case 9 (MyDiscountCodesActivity's close button): closes the screen.
 * Case 5 (the name builder's product type row): one of the group's types, name part 0.
 * Case 10 (ShopSettingActivity's approved information row, with one pending): opens it in UserInformationActivity
 * (request 100).
 */
public class TypeProductClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public TypeProductClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                CreateEditProductActivity form = (CreateEditProductActivity) owner;
                if (form.suggestionData != null) {
                    MaterialClickListener.pick(form, form.suggestionData.type_products, 0, form.selectedTypeProductText);
                }
                break;
            case 6:
                CropperActivity activity = (CropperActivity) owner;
                ((ImageFragment) activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem())).crop();
                break;
            case 7:
                FilterProductActivity filter = (FilterProductActivity) owner;
                filter.startActivityForResult(new Intent(filter, NewGroupPickerActivity.class).putExtra("mode", 2), 100);
                break;
            case 9:
                ((Activity) owner).finish();
                break;
            case 10:
                ShopSettingActivity shopSetting = (ShopSettingActivity) owner;
                shopSetting.startActivityForResult(new Intent(shopSetting, UserInformationActivity.class)
                        .putExtra("user_information", shopSetting.shop.user.user_information_approved), 100);
                break;
        }
    }
}
