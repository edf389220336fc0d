package listeners;

import common.EstelamRowClickListener;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopAdminActivity;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import Views.CropImageView;
import helpers.UrlOpener;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.InstaPostsActivity;
import ir.torlerix.pasazh.ShopSettingActivity;
import ir.torlerix.pasazh.UserInformationActivity;
import utils.KeyboardUtils;

/**
 * Case 9 (CropImageActivity's rotate button): turns the image in the crop view a quarter turn
 * clockwise. Case 10 (FilterProductActivity's form, a tap beside the price fields): hides the
 * keyboard. Case 11 (InstaPostsActivity's page options): opens the linked Instagram page.
 * Case 15 (UserInformationActivity's personal IBAN help): opens the page on finding the IBAN
 * (config "get-iban-page-url").
 * Case 8 (the product form's commodity id help): the page the config names ("commodity-id-url").
 * Case 14 (ShopSettingActivity's add seller information): opens UserInformationActivity for the
 * shop's owner (request 100).
 * Case 13 (ShopAdminActivity's share icon): shares the loaded shop's link.
 */
public class ModeHelpListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ModeHelpListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 13:
                ShopAdminActivity shopAdmin = (ShopAdminActivity) owner;
                if (shopAdmin.shop == null) break;
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        shopAdmin.getString(R.string.shop_share_text, shopAdmin.shop.name, EstelamRowClickListener.link(shopAdmin.shop)));
                shopAdmin.startActivity(Intent.createChooser(share, shopAdmin.getString(R.string.shop_share)));
                break;
            case 8:
                UrlOpener.openPage((Activity) owner, "commodity-id-url");
                break;
            case 9:
                ((CropImageView) owner).rotateImage(90);
                break;
            case 10:
                KeyboardUtils.hide((FilterProductActivity) owner);
                break;
            case 11:
                InstaPostsActivity activity = (InstaPostsActivity) owner;
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/" + activity.instagramPage.getPage_id())));
                break;
            case 15:
                UrlOpener.openPage((UserInformationActivity) owner, "get-iban-page-url");
                break;
            case 14:
                ShopSettingActivity shopSetting = (ShopSettingActivity) owner;
                shopSetting.startActivityForResult(new Intent(shopSetting, UserInformationActivity.class).putExtra("shop", shopSetting.shop), 100);
                break;
        }
    }
}
