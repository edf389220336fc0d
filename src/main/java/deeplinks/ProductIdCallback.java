package deeplinks;

import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SplashActivity;
import utils.ToastUtils;

/**
 * Opens the product of a pasazh://.../<id> link; when there is none, says the product was not
 * found and opens MainActivity, as a link with a bad id does.
 */
public class ProductIdCallback extends ProductLinkCallback {

    public ProductIdCallback(SplashActivity section) {
        super(section);
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        ToastUtils.showToast(section, section.getString(R.string.notFoundProduct));
        super._RESULT_ERROR(errorCode, message);
    }
}
