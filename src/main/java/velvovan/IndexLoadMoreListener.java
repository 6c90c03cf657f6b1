package velvovan;

import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;

/**
 * Forwards the list's load-more event to the index view.
 */
public class IndexLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {
    public final GameCenterIndexView indexView;

    public IndexLoadMoreListener(GameCenterIndexView indexView) {
        this.indexView = indexView;
    }

    @Override
    public void onLoadMore() {
        // loadPage is called, with true, only when hasMore already reports true. Otherwise
        // the event is dropped.
        if (GameCenterIndexView.hasMore(indexView)) {
            GameCenterIndexView.loadPage(indexView, true);
        }
    }
}
