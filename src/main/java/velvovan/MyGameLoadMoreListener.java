/*
 * Answers load-more requests from the game list. When canLoadMore allows it, it calls
 * requestGameList on the activity with true.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.MyGameActivity;

public class MyGameLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {
    public final MyGameActivity activity;

    public MyGameLoadMoreListener(MyGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Only requests more while canLoadMore allows it.
        if (MyGameActivity.canLoadMore(this.activity)) {
            MyGameActivity.requestGameList(this.activity, true);
        }
    }
}
