package velvovan;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper that keeps a reference to its DragSwipeCallback so the setters can reconfigure
 * it after construction.
 */
public class TouchHelperDelegate extends ItemTouchHelper {
    public DragSwipeCallback delegate;

    public TouchHelperDelegate() {
        this(new DragSwipeCallback());
    }

    public void setMoveListener(ItemTouchCallback itemTouchCallback) {
        this.delegate.setMoveListener(itemTouchCallback);
    }

    public void setDragEnabled(boolean z) {
        this.delegate.setDragEnabled(z);
    }

    public TouchHelperDelegate(DragSwipeCallback dragSwipeCallback) {
        // The same callback instance goes to the superclass and to delegate, so setter changes
        // affect the running helper.
        super(dragSwipeCallback);
        this.delegate = dragSwipeCallback;
    }

    public void setFlagsProvider(ItemTouchDirections itemTouchDirections) {
        this.delegate.setFlagsProvider(itemTouchDirections);
    }

    public void setSwipeEnabled(boolean z) {
        this.delegate.setSwipeEnabled(z);
    }

    public void setDragStateListener(ViewHolderBinder viewHolderBinder) {
        this.delegate.setDragStateListener(viewHolderBinder);
    }
}
