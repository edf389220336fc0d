package Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop frame over it. The frame is kept in the bitmap's pixels: it starts as
 * the largest centred rectangle of the crop mode's ratio (the whole image when free), moves when
 * dragged from inside and resizes when dragged from a corner, keeping the ratio.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FREE, RATIO_1_1, CUSTOM }

    private static final float MIN_SIDE = 32;

    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private CropMode cropMode = CropMode.FREE;
    private float ratioX = 1;
    private float ratioY = 1;
    private Bitmap bitmap;
    /** The crop frame, in the bitmap's pixels. */
    public final RectF cropRect = new RectF();
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        ratioX = 1;
        ratioY = 1;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        cropMode = CropMode.CUSTOM;
        ratioX = x;
        ratioY = y;
        resetFrame();
    }

    /** Turns the image by the given degrees (clockwise); the frame starts over. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** The part of the bitmap inside the frame. */
    public Bitmap getCroppedBitmap() {
        int left = Math.round(cropRect.left);
        int top = Math.round(cropRect.top);
        int width = Math.min(Math.round(cropRect.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(cropRect.height()), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (cropMode != CropMode.FREE) {
            if (width / height > ratioX / ratioY) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    /** The frame in this view's coordinates. */
    private RectF frameOnScreen() {
        RectF frame = new RectF(cropRect);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = frameOnScreen();
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float scale = getImageMatrix().mapRadius(1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = frameOnScreen();
                float reach = 24 * getResources().getDisplayMetrics().density;
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                        {frame.left, frame.bottom}, {frame.right, frame.bottom}};
                dragCorner = frame.contains(event.getX(), event.getY()) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(corners[i][0] - event.getX()) < reach && Math.abs(corners[i][1] - event.getY()) < reach) {
                        dragCorner = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                if (dragCorner == 4) {
                    dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
                    dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
                    cropRect.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resizeFrom(dragCorner, dx, dy);
                }
                invalidate();
                break;
            default:
                dragCorner = -1;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Moves the corner (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right) within the bitmap. */
    private void resizeFrom(int corner, float dx, float dy) {
        boolean right = corner % 2 == 1;
        boolean bottom = corner >= 2;
        float width = Math.max(MIN_SIDE, cropRect.width() + (right ? dx : -dx));
        float height = cropMode == CropMode.FREE
                ? Math.max(MIN_SIDE, cropRect.height() + (bottom ? dy : -dy)) : width * ratioY / ratioX;
        float maxWidth = right ? bitmap.getWidth() - cropRect.left : cropRect.right;
        float maxHeight = bottom ? bitmap.getHeight() - cropRect.top : cropRect.bottom;
        float fit = Math.min(1, Math.min(maxWidth / width, maxHeight / height));
        width *= cropMode == CropMode.FREE ? Math.min(1, maxWidth / width) : fit;
        height *= cropMode == CropMode.FREE ? Math.min(1, maxHeight / height) : fit;
        float left = right ? cropRect.left : cropRect.right - width;
        float top = bottom ? cropRect.top : cropRect.bottom - height;
        cropRect.set(left, top, left + width, top + height);
    }
}
