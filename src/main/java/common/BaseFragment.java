package common;

import fragments.TouchAwareFragment;

/** A page of a screen that may take the back press first; by default it leaves it. */
public class BaseFragment extends TouchAwareFragment {

    public boolean handleBackPressed() {
        return false;
    }
}
