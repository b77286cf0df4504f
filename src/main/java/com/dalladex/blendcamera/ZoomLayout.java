/*
 * Turns touches on this frame into changes on its first child. A ScaleGestureDetector multiplies
 * the child's scale, and single-finger moves add the finger's travel to its translation. lastX and
 * lastY are the only state; they are updated after every handled event, so each move adds only the
 * change since the event before. The check gate is read on every event, so a change to
 * AutoBlend.check takes effect at once.
 */
package com.dalladex.blendcamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the top photo over the background. One finger drags its content and two fingers
 * pinch-zoom it, only while AutoBlend.check is 1. Touches that a child consumes never get here.
 */
public class ZoomLayout extends FrameLayout {
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                View content = getChildAt(0);
                // Scale compounds: two steps of 1.1 leave the child at 1.21.
                content.setScaleX(content.getScaleX() * detector.getScaleFactor());
                content.setScaleY(content.getScaleY() * detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this view receives none of the rest of that
        // gesture.
        if (AutoBlend.check != 1 || getChildCount() == 0) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        View content = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moves during a pinch are skipped so that one gesture does not both drag and
                // scale the child.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    content.setTranslationX(content.getTranslationX() + event.getX() - lastX);
                    content.setTranslationY(content.getTranslationY() + event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                // Returns before the update below, which would read pointer 0 even when pointer 0
                // is the finger lifting.
                return true;
        }
        // ACTION_DOWN lands here as well, setting the start of a drag without moving anything.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
