package helpers;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import DataModels.SizeGuide;
import actions.OnSizeGuideAddedListener;

/**
 * Listeners that open screens register to hear of what another screen did (a size guide saved);
 * those of closed screens are let go.
 */
public class ListenerRegistry {
    private static final ArrayList<Object[]> listeners = new ArrayList<>();

    public static synchronized void register(Context context, Object listener) {
        listeners.add(new Object[]{context, listener});
    }

    public static synchronized void sizeGuideAdded(SizeGuide sizeGuide, int position) {
        for (Object[] entry : new ArrayList<>(listeners)) {
            if (entry[0] instanceof Activity && ((Activity) entry[0]).isDestroyed()) {
                listeners.remove(entry);
            } else if (entry[1] instanceof OnSizeGuideAddedListener) {
                ((OnSizeGuideAddedListener) entry[1]).onSizeGuideAdded(sizeGuide, position);
            }
        }
    }
}
