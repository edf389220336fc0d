package actions;

import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Case 1 (SearchProductActivity, a second after a search opened the results): the search box
 * holds the searched text, for when the user comes back.
 */
public class DelayedSearchRunnable implements Runnable {
    private final Object owner;
    private final String text;
    private final int n;

    public DelayedSearchRunnable(Object owner, String text, int n) {
        this.owner = owner;
        this.text = text;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1:
                SearchProductActivity activity = (SearchProductActivity) owner;
                activity.searchEditText.setText(text);
                activity.searchEditText.setSelection(activity.searchEditText.length());
                break;
        }
    }
}
