package common;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import ir.torlerix.pasazh.NewConfirmationActivity;

/**
 * Case 3 (NewConfirmationActivity's PIN): a full PIN presses the enter button.
 */
public class PinEnteredListener implements PinEntryEditText.OnPinEnteredListener {
    private final Object owner;
    private final int n;

    public PinEnteredListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onPinEntered(CharSequence pin) {
        switch (n) {
            case 3:
                ((NewConfirmationActivity) owner).enterButton.performClick();
                break;
        }
    }
}
