/*
 * Turns one side's SwipeMenuState into views. Each SwipeMenuItem becomes a LinearLayout sized,
 * aligned and backgrounded by the item, with an optional padded icon, and is tagged with its
 * index. A tap reaches the listener only while the owning SwipeMenuLayout reports an open menu. It
 * arrives as a SwipeMenuAction carrying the layout, the direction and the item index, together
 * with the row's adapter position.
 */
package com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import velvovan.SwipeMenuItem;
import velvovan.SwipeMenuItemClickListener;
import velvovan.SwipeMenuAction;
import velvovan.SwipeMenuState;

/**
 * One side's menu of a swipe row: a view per menu item, reporting taps while the menu is open.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
    public RecyclerView.ViewHolder holder;
    public SwipeMenuLayout menuLayout;
    public int direction;
    public SwipeMenuItemClickListener listener;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void createMenu(RecyclerView.ViewHolder holder, SwipeMenuState menu, SwipeMenuLayout layout, int direction, SwipeMenuItemClickListener listener) {
        // Clears earlier items, so a recycled row rebound with a new menu does not keep the old
        // ones.
        removeAllViews();
        this.holder = holder;
        this.menuLayout = layout;
        this.direction = direction;
        this.listener = listener;
        List<SwipeMenuItem> items = menu.getItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setLayoutParams(new LayoutParams(item.getWidth(), item.getHeight()));
            // An item with Gravity.NO_GRAVITY is centred.
            itemView.setGravity(item.getGravity() != Gravity.NO_GRAVITY ? item.getGravity() : Gravity.CENTER);
            ViewCompat.setBackground(itemView, item.getBackground());
            // The tag is the item's index in menu.getItems(), and onClick casts it back to
            // Integer.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                int padding = item.getIconPadding();
                icon.setPadding(padding, padding, padding, padding);
                icon.setImageDrawable(item.getIcon());
                itemView.addView(icon);
            }
            addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped when there is no listener or when the layout does not report an open
        // menu.
        if (listener != null && menuLayout.isMenuOpen()) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's position is
            // unknown, for example during a removal.
            listener.onItemClick(new SwipeMenuAction(menuLayout, direction, (Integer) v.getTag()), holder.getAdapterPosition());
        }
    }
}
