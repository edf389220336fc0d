package common;

import android.view.View;

import ir.torlerix.pasazh.SizeGuideActivity;

/** Case 9 (SizeGuideActivity's dialog cancel button): closes the size guide dialog. */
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
            case 9:
                ((SizeGuideActivity) owner).addDialog.dismiss();
                break;
        }
    }
}
