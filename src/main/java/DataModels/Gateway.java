package DataModels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

import ir.torlerix.pasazh.R;
import qh.JsonParser;

/**
 * A way to pay (a bank gateway, or "wallet" for the user's balance), as the API lists it. Its row
 * on a pay page is a radio button with the name and a balance text.
 */
public class Gateway {

    public int id;
    public String key;
    public String name;
    /** 1 for the gateway checked at first. */
    public int is_default;

    public transient RadioButton rb;
    public transient TextView tvName;
    public transient TextView tvBalance;

    public static ArrayList<Gateway> parse(JSONArray gatewaysArray) {
        return new JsonParser().parse(gatewaysArray.toString(), new TypeToken<ArrayList<Gateway>>() {
        }.getType());
    }

    /** This gateway's row (R.layout.item_gateway); its views stay in rb, tvName and tvBalance. */
    public View getPayPageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gateway, null);
        rb = view.findViewById(R.id.rb);
        tvName = view.findViewById(R.id.tvName);
        tvBalance = view.findViewById(R.id.tvBalance);
        tvName.setText(name);
        return view;
    }

    /** The same row, on the shop's trust-value payment. */
    public View getPayShopTrustValueView(Context context) {
        return getPayPageView(context);
    }

    public boolean isWallet() {
        return "wallet".equals(key);
    }

    public void check() {
        rb.setChecked(true);
    }

    public void uncheck() {
        rb.setChecked(false);
    }
}
