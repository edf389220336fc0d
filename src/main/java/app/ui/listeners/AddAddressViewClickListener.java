package app.ui.listeners;

import ir.torlerix.pasazh.CartAddressActivity;

/**
 * CartAddressActivity's add row: as its add button, opens the saved addresses.
 */
public class AddAddressViewClickListener extends AddAddressClickListener {

    public AddAddressViewClickListener(CartAddressActivity activity) {
        super(activity);
    }
}
