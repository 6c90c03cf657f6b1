/*
 * Settings object for one swipe-menu item whose setters return the item, so calls can be chained.
 * Icon padding is the only value converted on the way in, from dp to pixels. Title, text size,
 * colors, typeface and gravity have getters but no setters here, so they are set through the
 * public fields.
 */
package velvovan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Holds the look of one swipe-menu item, with chainable setters. SwipeMenuView builds the item's
 * view from it.
 */
public class SwipeMenuItem {

    /**
     * Used to load icon resources and to read the screen density.
     */
    public Context context;

    public Drawable icon;
    /**
     * Already in pixels, converted by setIcon.
     */
    public int iconPadding;

    public String title;

    public int titleColor;
    public ColorStateList titleColors;

    public int textSize;

    /**
     * Null until set. setBackgroundColor replaces any earlier drawable.
     */
    public Drawable background;

    public Typeface typeface;

    public int gravity;

    /**
     * A LayoutParams size, WRAP_CONTENT (-2) by default, or whatever value setWidth is given.
     */
    public int width;

    /**
     * Defaults to WRAP_CONTENT like width and is changed only by setHeight.
     */
    public int height;

    public SwipeMenuItem(Context context) {
        this.context = context;

        // Width and height default to WRAP_CONTENT, and gravity to none.
        width = height = ViewGroup.LayoutParams.WRAP_CONTENT;
        gravity = Gravity.NO_GRAVITY;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.background = new ColorDrawable(color);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getIconPadding() {
        return iconPadding;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Loads the drawable through ContextCompat and passes the padding on unchanged, still in dp.
     */
    public SwipeMenuItem setIcon(int resId, int padding) {
        setIcon(ContextCompat.getDrawable(context, resId), padding);
        return this;
    }

    public SwipeMenuItem setIcon(Drawable drawable, int padding) {
        // Converts dp to pixels and truncates, so 10 dp at density 2.75 gives 27 px.
        this.iconPadding = (int) (padding * context.getResources().getDisplayMetrics().density);
        this.icon = drawable;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public ColorStateList getTitleColors() {
        return titleColors;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHeight() {
        return height;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

}
