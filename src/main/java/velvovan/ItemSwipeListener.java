package velvovan;

/**
 * Reports a swipe on the item at adapter position i.
 */
public interface ItemSwipeListener {
    void onItemSwiped(SwipeMenuAction viewHolder, int i);
}
