/*
 * Stand-in for com.bosphere.fadingedgelayout.FadingEdgeLayout, which no registry serves: a small working
 * replacement.
 */
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws its children with each enabled edge fading to transparent over its size in pixels. Edges
 * and sizes are given in the order top, left, bottom, right.
 */
public class FadingEdgeLayout extends FrameLayout {
    private final boolean[] edges = new boolean[4];
    private final int[] sizes = new int[4];
    private final Paint paint = new Paint();

    /**
     * Attributes only reach FrameLayout, so edges start off and sizes at 0 until the setters run;
     * the library reads both from its fel_ XML attributes.
     */
    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        edges[0] = top;
        edges[1] = left;
        edges[2] = bottom;
        edges[3] = right;
        invalidate();
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        sizes[0] = top;
        sizes[1] = left;
        sizes[2] = bottom;
        sizes[3] = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        // Each fade runs from its edge (transparent) inwards to full opacity.
        fade(canvas, 0, 0, 0, sizes[0], 0, 0, width, sizes[0], edges[0]);
        fade(canvas, 0, 0, sizes[1], 0, 0, 0, sizes[1], height, edges[1]);
        fade(canvas, 0, height, 0, height - sizes[2], 0, height - sizes[2], width, height, edges[2]);
        fade(canvas, width, 0, width - sizes[3], 0, width - sizes[3], 0, width, height, edges[3]);
        canvas.restoreToCount(layer);
    }

    private void fade(Canvas canvas, float x0, float y0, float x1, float y1,
                      float left, float top, float right, float bottom, boolean enabled) {
        if (!enabled || (x0 == x1 && y0 == y1)) {
            return;
        }
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
