package Views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.math.BigInteger;
import java.util.Locale;

/**
 * The app's text field, in the app font. Price fields can show their number with thousands
 * separators (1,500,000) while it is typed.
 */
public class PasazhEditText extends androidx.appcompat.widget.AppCompatEditText {
    public PasazhEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PasazhTextView.font(context, PasazhTextView.REGULAR));
    }

    public String getTrimmedText() {
        return getText().toString().trim();
    }

    /** The text with its thousands separators taken out, e.g. "1500000" for "1,500,000". */
    public String getTextWithoutSeparator() {
        return getTrimmedText().replace(",", "");
    }

    public int getTextAsInt() {
        return Integer.parseInt(getTextWithoutSeparator());
    }

    /** Lets the field take digits only. */
    public void setupNumberInput() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Takes digits only and regroups the number with thousands separators after each edit, the
     * cursor at the end.
     */
    public void enablePriceFormat() {
        setupNumberInput();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replace(",", "");
                if (digits.isEmpty()) return;
                String grouped = String.format(Locale.ENGLISH, "%,d", new BigInteger(digits));
                if (grouped.equals(s.toString())) return;
                removeTextChangedListener(this);
                setText(grouped);
                setSelection(grouped.length());
                addTextChangedListener(this);
            }
        });
    }

    public void setupThousandSeparator() {
        enablePriceFormat();
    }
}
