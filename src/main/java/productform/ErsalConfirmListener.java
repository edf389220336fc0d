package productform;

import android.view.View;

import Views.PasazhEditText;
import ir.torlerix.pasazh.CreateEditProductActivity;
import utils.LocalStorage;
import utils.ToastUtils;

/**
 * The delivery dialog's OK: a fixed price or post needs its cost or weight; the choice goes to
 * the form and is stored as the next new product's default.
 */
public class ErsalConfirmListener implements View.OnClickListener {
    private final CreateEditProductActivity activity;
    private final int type;
    private final PasazhEditText fixPriceInput, weightInput;

    public ErsalConfirmListener(CreateEditProductActivity activity, int type, PasazhEditText fixPriceInput, PasazhEditText weightInput) {
        this.activity = activity;
        this.type = type;
        this.fixPriceInput = fixPriceInput;
        this.weightInput = weightInput;
    }

    @Override
    public void onClick(View view) {
        int status = activity.dialogStatus;
        int fixPrice = status == 1 ? PriceWatcher.number(fixPriceInput) : 0;
        int weight = status == 2 ? PriceWatcher.number(weightInput) : -1;
        if (status == -1 || (status == 1 && fixPrice <= 0) || (status == 2 && weight <= 0)) {
            ToastUtils.show(activity, status == 2 ? "وزن مرسوله را وارد کنید" : "نحوه ارسال را کامل کنید");
            return;
        }
        activity.updateDeliveryText(type, status, fixPrice, weight);
        String town = type == 0 ? "InTown" : "OutTown";
        LocalStorage.set(activity, "selectedTransmission" + town + "Status", "" + status);
        LocalStorage.set(activity, "selected" + town + "FixPrice", "" + fixPrice);
        if (status == 2) LocalStorage.set(activity, "selectedWeight", "" + weight);
        activity.ersalDialog.dismiss();
    }
}
