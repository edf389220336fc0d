package productform;

import android.widget.RadioButton;

import Views.PasazhEditText;
import ir.torlerix.pasazh.CreateEditProductActivity;

/** The delivery dialog's post option (status 2). */
public class PostSelectListener extends EstelamSelectListener {
    public PostSelectListener(CreateEditProductActivity activity, RadioButton estelam, RadioButton sabet, RadioButton post,
                              PasazhEditText fixPriceInput, PasazhEditText weightInput) {
        super(activity, estelam, sabet, post, weightInput, fixPriceInput, 2);
    }
}
