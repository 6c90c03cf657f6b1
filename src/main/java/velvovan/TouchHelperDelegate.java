/*
 * Wraps ItemTouchHelper around a DragSwipeCallback and forwards each setter to that callback, so
 * drag, swipe, movement flags and listeners are changed through the helper. The no-argument
 * constructor creates its own DragSwipeCallback.
 */
package velvovan;

import android.support.v7.widget.helper.ItemTouchHelper;

public class TouchHelperDelegate extends ItemTouchHelper {
    /**
     * The field is public and not final, so assigning a new object here would leave the setters
     * changing a callback that the helper does not use.
     */
    public DragSwipeCallback callback;

    public TouchHelperDelegate() {
        this(new DragSwipeCallback());
    }

    public void setMoveListener(ItemTouchCallback moveListener) {
        this.callback.setMoveListener(moveListener);
    }

    public void setDragEnabled(boolean enabled) {
        this.callback.setDragEnabled(enabled);
    }

    public TouchHelperDelegate(DragSwipeCallback dragSwipeCallback) {
        // The same callback instance goes to the superclass and to callback, so setter changes
        // affect the running helper.
        super(dragSwipeCallback);
        this.callback = dragSwipeCallback;
    }

    public void setFlagsProvider(ItemTouchDirections flagsProvider) {
        this.callback.setFlagsProvider(flagsProvider);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.callback.setSwipeEnabled(enabled);
    }

    public void setDragStateListener(DragStateListener dragStateListener) {
        this.callback.setDragStateListener(dragStateListener);
    }
}
