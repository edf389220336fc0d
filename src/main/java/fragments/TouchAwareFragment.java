package fragments;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

/** A fragment that sees each touch of its screen before the screen dispatches it. */
public class TouchAwareFragment extends Fragment {

    public void handleTouch(MotionEvent ev) {
    }
}
