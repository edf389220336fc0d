/*
 * Grows a view's layout height linearly from zero toward a precomputed target height.
 */
package ir.torlerix.pasazh;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation
{
    public final View view;
    public final int height;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t)
    {
        // The final frame switches to WRAP_CONTENT instead of the fixed target, so the view can
        // resize with its content afterwards; earlier frames use the fraction, e.g. 200 * 0.5 =
        // 100.
        view.getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (height * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    public ExpandAnimation(View view, int height)
    {
        this.view = view;
        this.height = height;
    }
}
