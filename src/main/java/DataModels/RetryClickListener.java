package DataModels;

import android.view.View;

import callbacks.CategoryLoadListener;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.SearchProductActivity;
import loaders.CategoryLoader;

/**
 * Case 8 (OnBoardingActivity's retry button): shows the waiting animation and requests the
 * categories again. Case 9 (SearchProductActivity's clear button): empties the search box.
 */
public class RetryClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public RetryClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                OnBoardingActivity activity = (OnBoardingActivity) owner;
                activity.retryAnimation.setVisibility(View.VISIBLE);
                new CategoryLoader(activity, 0).load(new CategoryLoadListener(activity));
                break;
            case 9:
                ((SearchProductActivity) owner).searchEditText.setText("");
                break;
        }
    }
}
