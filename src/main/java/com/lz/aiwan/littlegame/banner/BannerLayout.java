/*
 * Pages through images one at a time, using a horizontal RecyclerView with a page layout manager
 * and a snap helper, and overlays a row of dots at the bottom. setAdapter resets currentIndex to
 * 0, rebuilds one dot per image, turns on looping only for more than one image, and starts
 * auto-play. Auto-play posts a delayed message (what autoPlayWhat) to a Handler whose callback is
 * BannerHandlerCallback, and isPlaying keeps at most one such message pending from setPlaying.
 * Attaching to a window resumes play when an adapter is set, and detaching stops it.
 */
package com.lz.aiwan.littlegame.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import velvovan.BannerHandlerCallback;
import velvovan.BannerScrollListener;
import velvovan.DensityUtils;
import velvovan.PageLayoutManager;
import velvovan.PageSnapHelper;

/**
 * Banner carousel: one page per image, snapping page by page, looping when there is more than one
 * image, advancing on its own and showing a dot per image.
 */
public class BannerLayout extends FrameLayout {
    /**
     * Message code of the auto-play message; removeMessages uses it to cancel the pending one.
     */
    public int autoPlayWhat = 1000;
    /**
     * Delay in milliseconds before the next auto-play message, here 4 seconds.
     */
    public int autoPlayDuration = 4000;
    /**
     * May grow past bannerCount through increaseIndex; refreshIndicator reduces it modulo
     * bannerCount.
     */
    public int currentIndex;
    public int bannerCount;
    /**
     * autoPlaying allows or forbids auto-play, while isPlaying records whether a message is
     * pending.
     */
    public boolean autoPlaying = true;
    public boolean isPlaying;
    public RecyclerView recyclerView;
    public PageLayoutManager layoutManager;
    public LinearLayout indicator;
    /**
     * new Handler(Callback) binds to the looper of the thread that builds the view.
     */
    public Handler autoPlayHandler = new Handler(new BannerHandlerCallback(this));

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new PageLayoutManager(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Makes a fling or drag stop on a page boundary instead of between two images.
        new PageSnapHelper().attachRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new BannerScrollListener(this));
        indicator = new LinearLayout(context);
        int margin = DensityUtils.dp2px(context, 6);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(indicator, params);
    }

    public static int getAutoPlayWhat(BannerLayout banner) {
        return banner.autoPlayWhat;
    }

    public static int getCurrentIndex(BannerLayout banner) {
        return banner.currentIndex;
    }

    public static void setCurrentIndex(BannerLayout banner, int index) {
        banner.currentIndex = index;
    }

    public static void increaseIndex(BannerLayout banner) {
        banner.currentIndex++;
    }

    public static PageLayoutManager getLayoutManager(BannerLayout banner) {
        return banner.layoutManager;
    }

    public static RecyclerView getRecyclerView(BannerLayout banner) {
        return banner.recyclerView;
    }

    public static int getAutoPlayDuration(BannerLayout banner) {
        return banner.autoPlayDuration;
    }

    /**
     * Highlights the dot of the current image.
     */
    public void refreshIndicator() {
        // Example: with bannerCount 3 and currentIndex 7, dot 1 turns white and the others
        // half-transparent black. The bannerCount > 0 test avoids a modulo by zero.
        int count = indicator.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast holds because setBannerCount gives every dot a GradientDrawable background.
            GradientDrawable dot = (GradientDrawable) indicator.getChildAt(i).getBackground();
            dot.setColor(bannerCount > 0 && i == currentIndex % bannerCount ? Color.WHITE : 0x80000000);
        }
    }

    public void setPlaying(boolean playing) {
        // While auto-play is disallowed, even a stop request returns here, so setAutoPlaying must
        // stop play before clearing the flag.
        if (!autoPlaying) {
            return;
        }
        if (playing && !isPlaying) {
            autoPlayHandler.sendEmptyMessageDelayed(autoPlayWhat, autoPlayDuration);
            isPlaying = true;
        } else if (!playing && isPlaying) {
            autoPlayHandler.removeMessages(autoPlayWhat);
            isPlaying = false;
        }
    }

    public void setShowIndicator(boolean showIndicator) {
        indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }

    public void setAutoPlaying(boolean autoPlaying) {
        // Stops play while autoPlaying is still true; in the other order, setPlaying would return
        // early and leave a message pending.
        if (!autoPlaying) {
            setPlaying(false);
        }
        this.autoPlaying = autoPlaying;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter, int count) {
        recyclerView.setAdapter(adapter);
        currentIndex = 0;
        setBannerCount(count);
        // A single image does not loop, so it cannot be dragged onto copies of itself.
        layoutManager.setInfiniteLoop(count > 1);
        layoutManager.scrollToPosition(0);
        setPlaying(true);
    }

    public void setBannerCount(int count) {
        bannerCount = count;
        indicator.removeAllViews();
        // Each dot is 6dp wide, with 3dp margins on each side, giving 6dp between dots.
        int size = DensityUtils.dp2px(getContext(), 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            dot.setBackground(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        refreshIndicator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getAdapter() != null) {
            setPlaying(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending message first, so the banner does not keep advancing while off
        // screen.
        setPlaying(false);
        super.onDetachedFromWindow();
    }
}
