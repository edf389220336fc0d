package ir.torlerix.pasazh;

import Views.CheckBoxFont;
import Views.EditTextFont;

/** The silver shop registration from the edit form, as SilverShopSubmitClick sends it. */
class SilverShopSubmitListener extends SilverShopSubmitClick {
    SilverShopSubmitListener(EditProductActivity activity, EditTextFont name, EditTextFont tell, EditTextFont bank, EditTextFont accountNumber, CheckBoxFont acceptCheck) {
        super(activity, activity.shop, () -> activity.idCardBitmap, () -> activity.silverShopDialog,
                name, tell, bank, accountNumber, acceptCheck);
    }
}
