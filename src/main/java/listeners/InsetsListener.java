package listeners;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Case 3 (LoginRegisterActivity's coordinator layout): keeps the screen's content clear of the
 * system bars by padding the view with their insets. Case 5 (ShopActivity's coordinator layout): the
 * same.
 * Case 8 (ShopAdminActivity's coordinator layout): the same.
 */
public class InsetsListener implements OnApplyWindowInsetsListener {
    private final Object owner;
    private final int n;

    public InsetsListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (n) {
            case 3:
            case 5:
            case 8:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
        }
        return insets;
    }
}
