package callbacks;

import android.widget.CompoundButton;

import DataModels.Gateway;
import ir.torlerix.pasazh.FinancialInfoActivity;

/**
 * A gateway's radio button on FinancialInfoActivity's payment: checking it unchecks the others and
 * makes it the gateway to pay with.
 */
public class GatewayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final FinancialInfoActivity activity;
    private final Gateway gateway;

    public GatewayCheckedListener(FinancialInfoActivity activity, Gateway gateway) {
        this.activity = activity;
        this.gateway = gateway;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked)
            return;
        for (Gateway other : activity.gateways) {
            if (other != gateway && other.rb != null)
                other.uncheck();
        }
        activity.defaultGateway = gateway;
    }
}
