/*
 * Callback that fills the left and right swipe menu states for the item at currentPosition.
 */
package velvovan;

public interface SwipeMenuCreator {
    void onCreateMenu(
        SwipeMenuState leftState,
        SwipeMenuState rightState,
        int currentPosition
    );
}
