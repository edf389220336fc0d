package controllers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import DataModels.ControllerCallback;
import callbacks.MenuCallback;

/**
 * The pages a screen opens over its tabs in its container: the one shown sees the touches, and
 * back closes it first.
 */
public class MainFragmentController {
    public final Context context;
    public final FragmentManager fragmentManager;
    public FrameLayout container;
    public AppBarLayout appBarLayout;
    public boolean sellerMode;
    public int selectedTab;
    public ExtendedFloatingActionButton addProductFab, addPostFab;
    public View fabBackground;
    public LinearLayout instagramLayout, galleryLayout;
    public ControllerCallback callback;
    public MenuCallback menuCallback;

    public MainFragmentController(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public Fragment getCurrentFragment() {
        return fragmentManager.findFragmentById(container.getId());
    }

    public boolean handleBackPressed() {
        if (fragmentManager.getBackStackEntryCount() == 0) return false;
        fragmentManager.popBackStack();
        return true;
    }
}
