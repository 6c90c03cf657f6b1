package velvovan;

import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

import java.util.List;

import org.json.JSONObject;

/**
 * A tap on a class tab selects it and scrolls the class blocks to its block.
 */
public class IndicatorClickListener implements IndicatorAdapter.OnIndicatorClickListener {
    public final GameCenterClassView view;

    public IndicatorClickListener(GameCenterClassView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, String className, int position) {
        List items = GameCenterClassView.getItems(view);
        IndicatorAdapter adapter = GameCenterClassView.getAdapter(view);
        if (position < 0 || position >= items.size()) {
            return;
        }
        try {
            ((JSONObject) items.get(adapter.getSelectedPosition())).put("selected", false);
            ((JSONObject) items.get(position)).put("selected", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        // The list's first row is the header, so block i sits at position i + 1.
        view.layoutManager.scrollToPositionWithOffset(position + 1, 0);
    }
}
