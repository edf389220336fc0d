package onboarding;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

import ir.torlerix.pasazh.R;

/**
 * Shows one page at a time in the root view, starting with the first; goNext and goBack move
 * one page and tell onPageChangeListener the new page's index.
 */
public class OnboardingPager {

    /** Told each page the pager moves to. */
    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    private final ViewGroup rootView;
    private final ArrayList<OnboardingPage> pages;
    private final Context context;
    public int currentPage;
    public OnPageChangeListener onPageChangeListener;

    public OnboardingPager(ViewGroup rootView, ArrayList<OnboardingPage> pages, Context context) {
        this.rootView = rootView;
        this.pages = pages;
        this.context = context;
        show(0, false);
    }

    public void goNext(boolean animated) {
        if (currentPage < pages.size() - 1) {
            show(currentPage + 1, animated);
        }
    }

    public void goBack(boolean animated) {
        if (currentPage > 0) {
            show(currentPage - 1, animated);
        }
    }

    private void show(int page, boolean animated) {
        currentPage = page;
        OnboardingPage shown = pages.get(page);
        rootView.removeAllViews();
        rootView.addView(shown.contentView);
        rootView.setBackgroundColor(shown.backgroundColor);
        if (animated) {
            shown.contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page);
        }
    }
}
