/*
 * Draws an image-load progress bar. The drawable's level, set by its owner through setLevel,
 * reaches onLevelChange, which stores it and redraws. draw then paints a grey track with a colored
 * fill over it, and setAlpha applies to both rectangles.
 */
package com.calravo.purchase.view.zoomable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Progress indicator of an image load: a bar across the middle, filled as the level (0 to 10000)
 * grows.
 */
public class LoadingProgressDrawable extends Drawable {

    private static final int HEIGHT = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private int alpha = 255;

    @Override
    protected boolean onLevelChange(int level) {
        this.level = level;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The bar spans the middle three fifths and is HEIGHT pixels tall. For example, bounds 500
        // wide give a width of 300 starting at left plus 100, and level 5000 fills 150 of those
        // 300 pixels.
        int width = b.width() * 3 / 5;
        int left = b.left + (b.width() - width) / 2;
        int top = b.top + (b.height() - HEIGHT) / 2;
        paint.setColor(0xffcccccc);
        // setColor also sets the paint's alpha, so alpha must be applied again after each
        // setColor.
        paint.setAlpha(alpha);
        canvas.drawRect(left, top, left + width, top + HEIGHT, paint);
        paint.setColor(0xfffe5164);
        paint.setAlpha(alpha);
        canvas.drawRect(left, top, left + width * level / 10000f, top + HEIGHT, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
