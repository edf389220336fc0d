package ir.torlerix.pasazh;

import Views.CheckBoxFont;
import Views.EditTextFont;

/** The gold shop registration from the edit form, as GoldShopSubmitClick sends it. */
class GoldShopSubmitListener extends GoldShopSubmitClick {
    GoldShopSubmitListener(EditProductActivity activity, EditTextFont name, EditTextFont tell, CheckBoxFont acceptCheck, EditTextFont website) {
        super(activity, activity.shop, () -> activity.idCardBitmap, () -> activity.licenseBitmap, () -> activity.goldShopDialog,
                name, tell, acceptCheck, website);
    }
}
