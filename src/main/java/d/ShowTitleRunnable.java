package d;

import ir.torlerix.pasazh.plist.PlistActivity;

/**
 * Case 6 (PlistActivity's header, once laid out): the toolbar shown above the tabs carries the
 * plist's title.
 */
public class ShowTitleRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public ShowTitleRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 6:
                PlistActivity activity = (PlistActivity) owner;
                activity.toolbar.setTitle(activity.plist.title);
                break;
        }
    }
}
