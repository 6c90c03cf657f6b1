/*
 * ImageView that clips everything it draws to the oval inscribed in its bounds, rebuilt on every
 * draw.
 */
package com.lz.aiwan.littlegame.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image clipped to an oval (a circle when square), for head images.
 */
public class OvalImageView extends ImageView {
    /**
     * Kept as fields and reset in onDraw so drawing allocates no new objects.
     */
    public Path clipPath = new Path();
    public RectF bounds = new RectF();

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read from the current size on each draw, so the oval follows any resize.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addOval(bounds, Path.Direction.CW);
        // save and restore limit the clip to super.onDraw, and later drawing on the same canvas is
        // not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
