/*
 * Scrolls a whole row sideways. A negative scrollX shows the left menu, which is laid out left of
 * the content, and a positive scrollX shows the right menu. Interception takes the gesture once
 * horizontal movement passes the touch slop and outweighs vertical movement. From then on,
 * onTouchEvent scrolls by the finger's delta, clamped by the current side's computeScrollState. On
 * release, settle starts an OverScroller animation open or closed, and computeScroll applies it
 * frame by frame. currentMenu records the side last scrolled toward and is shared by dragTo,
 * settle, isMenuOpen and computeScroll.
 */
package com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.lz.aiwan.littlegame.R;

import velvovan.RightSwipeMenu;
import velvovan.LeftSwipeMenu;
import velvovan.SwipeMenuSide;

/**
 * A list row whose content slides sideways to show a menu: children are the left SwipeMenuView,
 * the content (swipe_content) and the right SwipeMenuView. A drag past half a menu's width opens
 * it, a shorter one closes it.
 */
public class SwipeMenuLayout extends FrameLayout {
    /**
     * Open and close animation length in milliseconds.
     */
    public static final int DURATION = 200;

    public View contentView;
    public LeftSwipeMenu leftMenu;
    public RightSwipeMenu rightMenu;
    /**
     * Null until the first nonzero drag; it keeps its side after the menu closes.
     */
    public SwipeMenuSide currentMenu;
    public OverScroller scroller;
    public int touchSlop;
    /**
     * downX and downY hold the gesture's start point, and lastX holds the previous move's x for
     * per-event deltas.
     */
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
        // Assumes exactly this child order: index 0 is the left menu and index 2 is the right
        // menu, with the content between them.
        leftMenu = new LeftSwipeMenu(getChildAt(0));
        rightMenu = new RightSwipeMenu(getChildAt(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the content is measured against the parent's spec, so the row takes the content's
        // height.
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        setMeasuredDimension(width, height);
        // Each menu may be at most as wide as the row and must be exactly as tall.
        int menuWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        leftMenu.getView().measure(menuWidth, menuHeight);
        rightMenu.getView().measure(menuWidth, menuHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        View leftMenuView = leftMenu.getView();
        // The left menu sits at negative x and becomes visible only while scrollX is negative.
        leftMenuView.layout(-leftMenuView.getMeasuredWidth(), 0, 0, height);
        View rightMenuView = rightMenu.getView();
        rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resets the drag for each new gesture and returns false, so children still get
                // the down event and can handle taps.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            case MotionEvent.ACTION_UP:
                // A tap on the content while a menu is open only closes the menu.
                if (isMenuOpen() && currentMenu.isTouchOnContent(getWidth(), ev.getX())) {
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
                    // Example: with lastX 300 and the finger now at 280, scrollX grows by 20, and
                    // dragTo picks the right menu for the positive value.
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
        // A drag starts only when horizontal travel exceeds the slop and also exceeds vertical
        // travel, so vertical list scrolling still passes through.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            // Stops the parent RecyclerView from taking the rest of this gesture as a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    public final void dragTo(int x) {
        // At x == 0 the previous side is kept, so a drag back to closed does not lose currentMenu.
        if (x != 0) {
            currentMenu = x < 0 ? leftMenu : rightMenu;
        }
        // With no side chosen yet, or a side without item views, the row stays at 0.
        if (currentMenu == null || !currentMenu.hasChildViews()) {
            x = 0;
        } else {
            x = currentMenu.computeScrollState(x, 0).offset;
        }
        scrollTo(x, 0);
    }

    public final void settle() {
        if (currentMenu == null) {
            return;
        }
        // Example: for a 160px right menu, a release at scrollX 90 (over 80) opens it, while 70
        // closes it.
        if (Math.abs(getScrollX()) > currentMenu.getMenuWidth() / 2) {
            currentMenu.startOpenScroll(scroller, getScrollX(), DURATION);
        } else {
            currentMenu.startCloseScroll(scroller, getScrollX(), DURATION);
        }
        invalidate();
    }

    public boolean isMenuOpen() {
        if (currentMenu == leftMenu) {
            return leftMenu.isMenuOpen(getScrollX());
        }
        return currentMenu == rightMenu && rightMenu.isMenuOpen(getScrollX());
    }

    public void smoothCloseMenu() {
        if (currentMenu != null) {
            // Stops any running animation so the close starts from the current scrollX.
            scroller.abortAnimation();
            currentMenu.startCloseScroll(scroller, getScrollX(), DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The sign of currX is dropped and set again from the side: positive for the right
            // menu, negative for the left.
            int x = Math.abs(scroller.getCurrX());
            scrollTo(currentMenu == rightMenu ? x : -x, 0);
            invalidate();
        }
    }
}
