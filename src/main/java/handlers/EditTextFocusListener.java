package handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A form's fields: the keyboard goes away when a field loses the focus.
 */
public class EditTextFocusListener implements View.OnFocusChangeListener {

    public static final EditTextFocusListener INSTANCE = new EditTextFocusListener();

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
