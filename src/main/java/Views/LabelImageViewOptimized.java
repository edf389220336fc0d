package Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import metrics.DisplayUtils;

/**
 * An image with rounded corners, a border, and a label band across its top-left corner: the band
 * lies labelDistance dp from the corner and is labelHeight dp wide, so a negative distance puts it
 * out of sight. Border width is in pixels, the other sizes in dp (text in sp).
 */
public class LabelImageViewOptimized extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private float cornerRadius;
    private float labelHeight;
    private float labelDistance;
    private float labelTextSize;

    public LabelImageViewOptimized(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setLabelBackgroundColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    public void setLabelHeight(int dp) {
        labelHeight = DisplayUtils.dpToPx(dp, getContext());
        invalidate();
    }

    public void setLabelDistance(int dp) {
        labelDistance = DisplayUtils.dpToPx(dp, getContext());
        invalidate();
    }

    public void setLabelTextSize(int sp) {
        labelTextSize = sp * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setBorderWidth(int px) {
        borderPaint.setStrokeWidth(px);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public int getBorderColor() {
        return borderPaint.getColor();
    }

    public void setCornerRadius(int dp) {
        cornerRadius = DisplayUtils.dpToPx(dp, getContext());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        Path band = new Path();
        band.moveTo(0, labelDistance);
        band.lineTo(labelDistance, 0);
        band.lineTo(labelDistance + labelHeight, 0);
        band.lineTo(0, labelDistance + labelHeight);
        band.close();
        canvas.drawPath(band, labelPaint);
        canvas.restore();
        float inset = borderPaint.getStrokeWidth() / 2;
        bounds.inset(inset, inset);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
    }
}
