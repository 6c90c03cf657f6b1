package com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.lz.aiwan.littlegame.R;

import velvovan.HorizontalPageScroller;
import velvovan.HorizontalScrollBehavior;
import velvovan.ScrollableItem;

/**
 * A list row whose content slides sideways to show a menu: children are the left SwipeMenuView,
 * the content (swipe_content) and the right SwipeMenuView. A drag past half a menu's width opens
 * it, a shorter one closes it.
 */
public class SwipeMenuLayout extends FrameLayout {
    public static final int DURATION = 200;

    public View contentView;
    public HorizontalScrollBehavior leftHorizontal;
    public HorizontalPageScroller rightHorizontal;
    public ScrollableItem currentHorizontal;
    public OverScroller scroller;
    public int touchSlop;
    public float downX;
    public float downY;
    public float lastX;
    public boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.swipe_content);
        leftHorizontal = new HorizontalScrollBehavior(getChildAt(0));
        rightHorizontal = new HorizontalPageScroller(getChildAt(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        setMeasuredDimension(width, height);
        int menuWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        leftHorizontal.getView().measure(menuWidth, menuHeight);
        rightHorizontal.getView().measure(menuWidth, menuHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        View leftMenu = leftHorizontal.getView();
        leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, height);
        View rightMenu = rightHorizontal.getView();
        rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            case MotionEvent.ACTION_UP:
                // A tap on the content while a menu is open only closes the menu.
                if (isMenuOpen() && currentHorizontal.handleDrag(getWidth(), ev.getX())) {
                    smoothCloseMenu();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    dragTo(getScrollX() + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    public final boolean startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    public final void dragTo(int x) {
        if (x != 0) {
            currentHorizontal = x < 0 ? leftHorizontal : rightHorizontal;
        }
        if (currentHorizontal == null || !currentHorizontal.hasChildViews()) {
            x = 0;
        } else {
            x = currentHorizontal.computeScrollState(x, 0).offset;
        }
        scrollTo(x, 0);
    }

    public final void settle() {
        if (currentHorizontal == null) {
            return;
        }
        if (Math.abs(getScrollX()) > currentHorizontal.getWidth2() / 2) {
            currentHorizontal.onScroll(scroller, getScrollX(), DURATION);
        } else {
            currentHorizontal.onFling(scroller, getScrollX(), DURATION);
        }
        invalidate();
    }

    public boolean isMenuOpen() {
        if (currentHorizontal == leftHorizontal) {
            return leftHorizontal.isBeyondEdge(getScrollX());
        }
        return currentHorizontal == rightHorizontal && rightHorizontal.isAtStart(getScrollX());
    }

    public void smoothCloseMenu() {
        if (currentHorizontal != null) {
            scroller.abortAnimation();
            currentHorizontal.onFling(scroller, getScrollX(), DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = Math.abs(scroller.getCurrX());
            scrollTo(currentHorizontal == rightHorizontal ? x : -x, 0);
            invalidate();
        }
    }
}
