/*
 * Adapts RecyclerView's ItemTouchHelper to a set of app listeners. Two flags gate long-press drag
 * and swipe. Movement directions come from an ItemTouchDirections provider, or else from the
 * layout manager's type and orientation. Moves and swipes go to an ItemTouchCallback, and
 * selection changes go to a DragStateListener. During a swipe the item fades in proportion to how
 * far it has travelled. Every listener is optional and may be set in any order before use.
 */
package velvovan;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Both flags start false, so neither swipe nor long-press drag happens until the setters turn
     * them on.
     */
    public boolean swipeEnabled;
    public boolean dragEnabled;
    
    public ItemTouchCallback moveListener;
    public DragStateListener dragStateListener;
    public ItemTouchDirections flagsProvider;
    
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
    
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }
    
    /**
     * Reports ACTION_STATE_IDLE here because onSelectedChanged forwards only non-idle states, so
     * the listener learns that a drag or swipe has ended only through this call.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragStateListener != null) {
            dragStateListener.onStateChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
        }
    }
    
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A provider, when set, overrides every layout-based default below.
        if (flagsProvider != null) {
            int dragDirs = flagsProvider.getDragDirs(recyclerView, viewHolder);
            int swipeDirs = flagsProvider.getSwipeDirs(recyclerView, viewHolder);
            return makeMovementFlags(dragDirs, swipeDirs);
        }
        
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The grid check must come before the linear one because GridLayoutManager is a
        // LinearLayoutManager subclass; swapped, grids would get only the two linear drag
        // directions.
        if (manager instanceof GridLayoutManager) {
            int orientation = ((GridLayoutManager) manager).getOrientation();
            if (orientation == GridLayoutManager.HORIZONTAL) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        
        if (manager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) manager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        
        // Any other layout manager gets no directions, which disables both drag and swipe for its
        // items.
        return makeMovementFlags(0, 0);
    }
    
    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }
    
    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }
    
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 仅在滑动状态下处理
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            float alpha = 1;
            // Alpha falls linearly with swipe distance across the item: in a vertical list, a dX
            // of 150 on a 300-wide item gives 1 - 150/300 = 0.5. Grids pass this check as
            // LinearLayoutManager subclasses, and other layout managers keep alpha at 1.
            if (manager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    alpha = 1 - Math.abs(dY) / (float) viewHolder.itemView.getHeight();
                } else if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL) {
                    alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                }
            }
            // 根据滑动距离设置透明度
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
    
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Without a listener the move is refused, so dragged items cannot swap places.
        return moveListener != null && moveListener.onItemMove(viewHolder, target);
    }
    
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (dragStateListener != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            dragStateListener.onStateChanged(viewHolder, actionState);
        }
    }
    
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // A finished swipe is reported through onItemSwiped, and the direction is not passed on.
        if (moveListener != null) {
            moveListener.onItemSwiped(viewHolder);
        }
    }
    
    public void setMoveListener(ItemTouchCallback moveListener) {
        this.moveListener = moveListener;
    }
    
    public void setFlagsProvider(ItemTouchDirections flagsProvider) {
        this.flagsProvider = flagsProvider;
    }
    
    public void setDragStateListener(DragStateListener dragStateListener) {
        this.dragStateListener = dragStateListener;
    }
}
