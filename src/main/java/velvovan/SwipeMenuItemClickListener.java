package velvovan;

/**
 * Reports a tap on a swipe-menu item of the row at the given adapter position.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuAction menuAction, int adapterPosition);
}
