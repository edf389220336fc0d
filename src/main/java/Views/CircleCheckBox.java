package Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ir.torlerix.pasazh.R;

/**
 * A round check box: an outlined circle, filled with a white tick when checked.
 * startCheckedAnimation draws the tick in (drawDistance runs from 0 to 1 while tickDrawing).
 */
public class CircleCheckBox extends View {

    public boolean checked;
    public boolean tickDrawing;
    public float drawDistance = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        drawDistance = 1;
        invalidate();
    }

    public void startCheckedAnimation() {
        checked = true;
        tickDrawing = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(a -> {
            drawDistance = (float) a.getAnimatedValue();
            tickDrawing = drawDistance < 1;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        if (checked) {
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            float startX = cx - r / 2, startY = cy, midX = cx - r / 8, midY = cy + r / 3;
            float first = Math.min(drawDistance * 2, 1), second = Math.max(drawDistance * 2 - 1, 0);
            canvas.drawLine(startX, startY, startX + (midX - startX) * first, startY + (midY - startY) * first, paint);
            canvas.drawLine(midX, midY, midX + (cx + r / 2 - midX) * second, midY + (cy - r / 3 - midY) * second, paint);
        }
    }
}
