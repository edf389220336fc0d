package productform;

import ir.torlerix.pasazh.CreateEditProductActivity;

/** Scrolls the form to a row's top. */
public class ScrollToViewRunnable implements Runnable {
    private final CreateEditProductActivity activity;
    private final int top;

    public ScrollToViewRunnable(CreateEditProductActivity activity, int top) {
        this.activity = activity;
        this.top = top;
    }

    @Override
    public void run() {
        activity.scrollView.smoothScrollTo(0, top);
    }
}
