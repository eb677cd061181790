/*
 * Zooms a drawee image with two fingers. A ScaleGestureDetector updates scale and zoomMatrix, and
 * onDraw applies the matrix to the canvas before the normal drawing. onTouchEvent feeds every
 * event to the detector first, then decides whether the base view still sees the gesture.
 */
package com.calravo.purchase.view.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * A drawee view whose image is zoomed by pinching (1 to {@link #MAX_SCALE} times, around the
 * fingers). A tap still clicks the view; a pinch does not.
 */
public class ZoomableDraweeView extends GenericDraweeView {

    private static final float MAX_SCALE = 3f;

    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;
    private boolean multiTouch;
    private ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the combined scale to between 1 and 3 and applies only the ratio to the
                // matrix. For example, at 2.5 a factor of 1.5 gives 3 rather than 3.75, so
                // postScale uses 1.2.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scale == 1f) {
                    // Back at 1 the matrix is reset, which drops the translation left by scaling
                    // around moving focus points.
                    zoomMatrix.reset();
                }
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        }
        if (event.getPointerCount() > 1 && !multiTouch) {
            multiTouch = true;
            // When a second finger lands, the base view gets one ACTION_CANCEL so a pending press
            // or click is dropped. From then on the gesture is consumed here until the next
            // ACTION_DOWN.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return multiTouch || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring confines the zoom to the image drawing, so the canvas returns
        // unchanged afterwards.
        int count = canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
