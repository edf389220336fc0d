package productform;

import android.widget.RadioButton;

import Views.PasazhEditText;
import ir.torlerix.pasazh.CreateEditProductActivity;

/** The delivery dialog's fixed price option (status 1). */
public class SabetSelectListener extends EstelamSelectListener {
    public SabetSelectListener(CreateEditProductActivity activity, RadioButton estelam, RadioButton sabet, RadioButton post,
                               PasazhEditText weightInput, PasazhEditText fixPriceInput) {
        super(activity, estelam, sabet, post, weightInput, fixPriceInput, 1);
    }
}
