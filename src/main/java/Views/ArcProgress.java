package Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: an open arc filled in proportion to progress / max, with the progress number
 * in its middle and a text under it.
 */
public class ArcProgress extends View {
    private static final float SWEEP = 270f;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;
    private String bottomText = "";

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{track, fill}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        track.setColor(Color.LTGRAY);
        fill.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public String getBottomText() {
        return bottomText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float start = 90 + (360 - SWEEP) / 2;
        canvas.drawArc(bounds, start, SWEEP, false, track);
        canvas.drawArc(bounds, start, max > 0 ? SWEEP * progress / max : 0, false, fill);
        canvas.drawText(String.valueOf(progress), bounds.centerX(), bounds.centerY(), text);
        canvas.drawText(bottomText, bounds.centerX(), bounds.bottom - inset, text);
    }
}
