/*
 * Forwards the list's load-more event to the class detail activity, which loads the next page
 * unless its noMoreData flag is set.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.ClassDetailActivity;

public class ClassDetailLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {
    public final ClassDetailActivity activity;

    public ClassDetailLoadMoreListener(ClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!activity.noMoreData) {
            activity.loadPage(true);
        }
    }
}
