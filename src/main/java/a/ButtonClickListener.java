package a;

import android.app.Activity;
import android.view.View;

/**
 * Case 6 (ProductSpecificationActivity's close button): closes the screen. Case 10
 * (SizeGuideActivity's finish button): goes back as the back key does.
 */
public class ButtonClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ButtonClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((Activity) owner).finish();
                break;
            case 10:
                ((Activity) owner).onBackPressed();
                break;
        }
    }
}
