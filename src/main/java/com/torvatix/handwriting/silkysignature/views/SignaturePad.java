/*
 * Draws finger strokes into an offscreen ARGB bitmap and copies that bitmap to the screen on each
 * draw. The bitmap and its canvas exist only once the view has a non-zero size, so touches and
 * clear do nothing before then. Touch handling joins each new point to the last one with a
 * straight line, drawn with the shared paint.
 */
package com.torvatix.handwriting.silkysignature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger strokes drawn as ink on a transparent layer, so whatever lies under the view shows
 * through. In erase mode strokes clear the ink they pass over.
 */
public class SignaturePad extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap ink;
    private Canvas inkCanvas;
    private float lastX;
    private float lastY;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Converts four density-independent pixels to pixels, e.g. 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void setErase(boolean erase) {
        // CLEAR makes every pixel a stroke covers fully transparent, whatever the pen colour; null
        // restores normal painting.
        paint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void clear() {
        if (ink != null) {
            ink.eraseColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bitmap.createBitmap rejects a zero width or height, so the old bitmap is kept in that
        // case.
        if (w == 0 || h == 0) return;
        Bitmap old = ink;
        ink = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        inkCanvas = new Canvas(ink);
        // Keeps the ink already drawn when the view is resized.
        if (old != null) inkCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ink != null) canvas.drawBitmap(ink, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before a canvas exists lets the touches go elsewhere.
        if (inkCanvas == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // A tap with no movement still leaves a round dot.
                inkCanvas.drawPoint(lastX, lastY, paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Joins the batched points since the last event in order, so fast strokes follow
                // the finger instead of cutting straight across.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                lineTo(event.getX(), event.getY());
                break;
            default:
                // Cancel and multi-pointer actions are ignored.
                return false;
        }
        invalidate();
        return true;
    }

    private void lineTo(float x, float y) {
        inkCanvas.drawLine(lastX, lastY, x, y, paint);
        lastX = x;
        lastY = y;
    }
}
