/*
 * Swipe-menu handler for MyGameActivity's game list. A right-menu tap deletes the game at the
 * given position through deleteGame, drops it from the in-memory list, animates the removal and
 * finishes the activity once the list is empty.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.MyGameActivity;

import org.json.JSONObject;

public class MyGameRemoveListener implements SwipeMenuItemClickListener {
    public final MyGameActivity activity;

    public MyGameRemoveListener(MyGameActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a tap on the right menu (direction -1) deletes an entry. Every other direction just
     * closes the menu.
     */
    @Override
    public void onItemClick(SwipeMenuAction menuAction, int position) {
        menuAction.closeMenu();
        int direction = menuAction.getDirection();
        if (direction != -1) {
            return;
        }
        // A missing adapter or list, or a position outside the list, returns without change, so a
        // stale position cannot index past the list.
        if (MyGameActivity.getAdapter(this.activity) == null || MyGameActivity.getGameList(this.activity) == null) {
            return;
        }
        if (position >= 0 && position < MyGameActivity.getGameList(this.activity).size()) {
            JSONObject game = (JSONObject) MyGameActivity.getGameList(this.activity).get(position);
            MyGameActivity.deleteGame(this.activity, game);
            // The entry is removed from the list before notifyItemRemoved, so the adapter's count
            // already matches when it animates.
            MyGameActivity.getGameList(this.activity).remove(position);
            MyGameActivity.getAdapter(this.activity).notifyItemRemoved(position);
            if (MyGameActivity.getGameList(this.activity).size() <= 0) {
                this.activity.finish();
            }
        }
    }
}
