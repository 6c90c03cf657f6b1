/*
 * Keeps one entry of the game-center class list marked as selected while the user scrolls. On each
 * scroll event it reads the first and last fully visible positions from the layout manager and
 * shifts them down by one to get list indices. Scrolling up selects the first index and scrolling
 * down selects the last. The new entry's JSON gets "selected" true and the adapter's current one
 * gets false. It then asks the view's RecyclerView to scroll to that index.
 */
package velvovan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenterScrollListener extends RecyclerView.OnScrollListener {
    public final GameCenterClassView view;
    public final LinearLayoutManager layoutManager;

    public GameCenterScrollListener(GameCenterClassView view, LinearLayoutManager layoutManager) {
        this.view = view;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int endPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // The layout manager reports a negative position when no item is fully visible, and then
        // nothing changes.
        if (firstPosition < 0 || endPosition < 0) {
            return;
        }
        // Adapter positions are one ahead of list indices, so one is subtracted; for example,
        // visible positions 3..7 give indices 2..6.
        int firstIndex = firstPosition - 1;
        int endIndex = endPosition - 1;

        // Both ends are clamped into the list: a first index of -1 or 0 becomes 0, and with 6
        // items a last index of 6 becomes 5.
        firstIndex = firstIndex <= 0 ? 0 : firstIndex;
        endIndex = endIndex >= GameCenterClassView.getItems(view).size() ? (GameCenterClassView.getItems(view).size() - 1) : endIndex;

        // dy below zero means an upward scroll, and the topmost fully visible entry becomes
        // selected; a dy of zero changes nothing.
        if (dy < 0) {
            // The flags are rewritten and the adapter refreshed only when the target differs from
            // the adapter's current selection, which avoids a full rebind on every scroll event.
            if (GameCenterClassView.getAdapter(view).getSelectedPosition() != firstIndex) {
                JSONObject json = (JSONObject) GameCenterClassView.getItems(view).get(firstIndex);
                if (json != null) {
                    try {
                        json.put("selected", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The old selection is cleared after the new one is set, using the adapter's
                // selected position as a list index.
                try {
                    ((JSONObject) GameCenterClassView.getItems(view).get(GameCenterClassView.getAdapter(view).getSelectedPosition())).put("selected", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GameCenterClassView.getAdapter(view).notifyDataSetChanged();
            }
            // This scrolls to the clamped list index, not to the adapter position it came from.
            GameCenterClassView.getRecyclerView(view).scrollToPosition(firstIndex);
        } else if (dy > 0) {

            // A downward scroll mirrors the upward case, using the bottommost fully visible entry
            // instead.
            if (GameCenterClassView.getAdapter(view).getSelectedPosition() != endIndex) {
                JSONObject json = (JSONObject) GameCenterClassView.getItems(view).get(endIndex);
                if (json != null) {
                    try {
                        json.put("selected", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    ((JSONObject) GameCenterClassView.getItems(view).get(GameCenterClassView.getAdapter(view).getSelectedPosition())).put("selected", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GameCenterClassView.getAdapter(view).notifyDataSetChanged();
            }
            GameCenterClassView.getRecyclerView(view).scrollToPosition(endIndex);
        }
    }
}
