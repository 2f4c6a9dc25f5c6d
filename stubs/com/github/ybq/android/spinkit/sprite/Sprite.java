package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for SpinKit's Sprite (library not served here): a plain drawable that draws one
 * shape, a dot or a square, centred in its bounds. The styles only pick the shape.
 */
public class Sprite extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean square;

    protected Sprite(boolean square) {
        this.square = square;
        paint.setColor(0xFF808080);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws one still shape on every call, where SpinKit's sprites animate and most of its
        // styles draw several shapes.
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        if (square) {
            canvas.drawRect(b.exactCenterX() - r, b.exactCenterY() - r, b.exactCenterX() + r, b.exactCenterY() + r, paint);
        } else {
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, paint);
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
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
