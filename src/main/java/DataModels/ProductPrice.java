package DataModels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import Views.PasazhEditText;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import ir.torlerix.pasazh.R;
import qh.JsonParser;

/**
 * One tiered price: from count items on, each costs price. Field names are the JSON keys. A row of
 * the price screen also holds its views (price field, count picker, delete button).
 */
public class ProductPrice implements Serializable {

    public int price;
    public int count;

    public transient View view;
    public transient PasazhEditText etPrice;
    public transient NumberPicker meterNumberPicker;
    public transient ImageButton ibDelete;

    public static ArrayList<ProductPrice> parse(JSONArray pricesArray) {
        return new JsonParser().parse(pricesArray.toString(), new TypeToken<ArrayList<ProductPrice>>() {
        }.getType());
    }

    /** Builds the row's views, showing the stored price and count. */
    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_product_price, null);
        etPrice = view.findViewById(R.id.etPrice);
        meterNumberPicker = view.findViewById(R.id.meterNumberPicker);
        ibDelete = view.findViewById(R.id.ibDelete);
        meterNumberPicker.setMaxValue(999);
        if (price > 0) {
            etPrice.setText(String.valueOf(price));
        }
        meterNumberPicker.setValue(count);
    }

    public void setEnabledViews(boolean enabled) {
        etPrice.setEnabled(enabled);
        meterNumberPicker.setEnabled(enabled);
        ibDelete.setEnabled(enabled);
        ibDelete.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public View getView() {
        return view;
    }
}
