package ui;

import android.view.View;

import ir.torlerix.pasazh.InboxActivity;

/**
 * Case 8 (InboxActivity's new message banner): a tap hides the banner.
 */
public class OnClickCancelListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnClickCancelListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                ((InboxActivity) owner).popupAlert.setVisibility(View.GONE);
                break;
        }
    }
}
