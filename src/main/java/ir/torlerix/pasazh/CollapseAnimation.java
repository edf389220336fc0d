/*
 * Shrinks a view's layout height linearly from a fixed starting height toward zero as the
 * animation runs, and hides the view with GONE on the final frame.
 */
package ir.torlerix.pasazh;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation
{
    public final View view;
    public final int height;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t)
    {
        if (interpolatedTime == 1)
            view.setVisibility(View.GONE);
        else
        {
            // Height shrinks by the elapsed fraction, e.g. 200 at time 0.25 gives 200 - 50 = 150.
            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    public CollapseAnimation(View view, int height)
    {
        this.view = view;
        this.height = height;
    }
}
