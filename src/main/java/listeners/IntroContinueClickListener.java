package listeners;

import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;
import DataModels.DiscountCode;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopActivity;
import DataModels.ShopFilter;
import a.NewSectionClickListener;
import android.app.Activity;
import android.view.View;

import ir.torlerix.pasazh.AddAddressActivity;
import ir.torlerix.pasazh.InstaPostsActivity;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.ShopPickerActivity;
import managers.AddressManager;
import ui.SyncButtonClickListener;

/**
 * Case 13 (OnBoardingActivity's intro page): goes on to the gender page. Case 10
 * (AddAddressActivity's add button): the form for a new address. Case 14 (SearchGroupActivity's
 * close button): closes the screen. Case 12 (InstaPostsActivity's sync row): fetches the page's
 * new posts.
 * Case 15 (ShopActivity's discount banner): lists the shop's discount codes.
 * Case 16 (ShopPickerActivity's "popular" sort row): sorts the shops by popularity.
 */
public class IntroContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public IntroContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 13:
                ((OnBoardingActivity) owner).onboardingPager.goNext(true);
                break;
            case 10:
                AddressManager.getInstance((AddAddressActivity) owner).showAddForm();
                break;
            case 14:
                ((Activity) owner).finish();
                break;
            case 12:
                SyncButtonClickListener.sync((InstaPostsActivity) owner);
                break;
            case 16:
                ShopPickerActivity picker = (ShopPickerActivity) owner;
                NewSectionClickListener.sort(picker, ShopFilter.SORT_POPULAR, picker.popularLabel);
                break;
            case 15:
                ShopActivity shopPage = (ShopActivity) owner;
                ArrayList<String> codes = new ArrayList<>();
                for (DiscountCode code : shopPage.discountCodes) {
                    codes.add(shopPage.getString(R.string.shop_discount_code, code.title, code.key, code.percent));
                }
                new AlertDialog.Builder(shopPage).setTitle(R.string.shop_discount_codes)
                        .setItems(codes.toArray(new String[0]), null).show();
                break;
        }
    }
}
