package productform;

import android.view.View;
import android.widget.RadioButton;

import Views.PasazhEditText;
import ir.torlerix.pasazh.CreateEditProductActivity;

/**
 * The delivery dialog's options: free (status 0), fixed price (1, its cost field open) and post
 * (2, its weight field open). The chosen one is checked, the others and the closed field cleared.
 */
public class EstelamSelectListener implements View.OnClickListener {
    private final CreateEditProductActivity activity;
    private final RadioButton estelam, sabet, post;
    private final PasazhEditText weightInput, fixPriceInput;
    private final int status;

    public EstelamSelectListener(CreateEditProductActivity activity, RadioButton estelam, RadioButton sabet, RadioButton post,
                                 PasazhEditText weightInput, PasazhEditText fixPriceInput) {
        this(activity, estelam, sabet, post, weightInput, fixPriceInput, 0);
    }

    EstelamSelectListener(CreateEditProductActivity activity, RadioButton estelam, RadioButton sabet, RadioButton post,
                          PasazhEditText weightInput, PasazhEditText fixPriceInput, int status) {
        this.activity = activity;
        this.estelam = estelam;
        this.sabet = sabet;
        this.post = post;
        this.weightInput = weightInput;
        this.fixPriceInput = fixPriceInput;
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        activity.dialogStatus = status;
        estelam.setChecked(status == 0);
        sabet.setChecked(status == 1);
        post.setChecked(status == 2);
        fixPriceInput.setEnabled(status == 1);
        weightInput.setEnabled(status == 2);
        if (status != 1) fixPriceInput.setText("");
        if (status != 2) weightInput.setText("");
        (status == 1 ? fixPriceInput : weightInput).requestFocus();
    }
}
