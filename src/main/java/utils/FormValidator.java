package utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.torlerix.pasazh.R;
import userrequests.RegisterRequest;

/**
 * The shop form's field checks. Each labels its field: the error view shows why the value is
 * refused, or is hidden when it passes.
 */
public class FormValidator {

    /** A shop's name: at least 3 characters. */
    public static boolean validateName(EditText input, TextView error) {
        return label(input.getText().toString().trim().length() >= 3, error, R.string.shop_name_error);
    }

    /** A shop's description: not empty. */
    public static boolean validateDescription(EditText input, TextView error) {
        return label(!input.getText().toString().trim().isEmpty(), error, R.string.shop_description_error);
    }

    /** Shows the message in the error view unless valid, and hides the view when valid. */
    public static boolean label(boolean valid, TextView error, int message) {
        error.setText(valid ? "" : error.getContext().getString(message));
        error.setVisibility(valid ? View.GONE : View.VISIBLE);
        return valid;
    }

    /** Checks whose answer is a field status: 1 valid, 3 invalid. */
    public static class FieldChecks {

        public static final int VALID = 1;
        public static final int INVALID = 3;

        /** The shop's address: not empty. */
        public static int validateAddress(EditText input, TextView error) {
            return label(!input.getText().toString().trim().isEmpty(), error, R.string.shop_address_error) ? VALID : INVALID;
        }

        /** A mobile number: 11 digits from "09". */
        public static int validateMobile(EditText input, TextView error) {
            return label(RegisterRequest.isMobile(input.getText().toString().trim()), error, R.string.shop_mobile_error) ? VALID : INVALID;
        }

        /** A landline with its area code: 11 digits from "0". */
        public static boolean validateTell(EditText input) {
            return input.getText().toString().trim().matches("0[0-9]{10}");
        }

        /**
         * Checks the unique address as it is typed, from the shop's own (state 0), mirrored into
         * the preview; each state goes to the listener (see UniqueAddressWatcher).
         */
        public static void checkUniqueAddress(Activity activity, String initial, EditText input, TextView error, ProgressBar progress,
                                              TextView preview, UniqueAddressWatcher.StateListener listener) {
            input.addTextChangedListener(new UniqueAddressWatcher(preview, input, initial, error, activity, listener, progress));
        }
    }
}
