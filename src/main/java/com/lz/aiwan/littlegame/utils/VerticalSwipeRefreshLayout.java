/*
 * SwipeRefreshLayout that gives up a gesture once its sideways move passes the touch slop and
 * exceeds the vertical move, and keeps that choice until the next ACTION_DOWN.
 */
package com.lz.aiwan.littlegame.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that takes only vertical pulls: once a move is mostly sideways, the gesture
 * is left to the child (for example a page scrolling sideways in a WebView).
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * The system's scaled slop, read once from ViewConfiguration in the constructor.
     */
    public int touchSlop;
    public float startX;
    public float startY;
    /**
     * Reset only on ACTION_DOWN, so once set, the rest of the gesture never reaches super.
     */
    public boolean declined;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                declined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // Only dx is compared with the slop. With a slop of 24, a move of dx 30, dy 10
                // declines, while dx 30, dy 40 or dx 20, dy 5 go to super.
                if (declined || (dx > touchSlop && dx > Math.abs(ev.getY() - startY))) {
                    declined = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
