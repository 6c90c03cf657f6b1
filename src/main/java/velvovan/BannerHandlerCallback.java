/*
 * Advances a banner carousel on each auto-play message. It bumps the index, smooth-scrolls the
 * recycler view to it, schedules the next tick after the auto-play duration and refreshes the
 * indicator.
 */
package velvovan;

import android.os.Handler;
import android.os.Message;

import com.lz.aiwan.littlegame.banner.BannerLayout;

/**
 * 轮播自动翻页的消息处理
 */
public class BannerHandlerCallback implements Handler.Callback {
    public final BannerLayout banner;

    public BannerHandlerCallback(BannerLayout banner) {
        this.banner = banner;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A tick is acted on only when its what matches and the stored index equals the layout
        // manager's current position. Otherwise nothing is rescheduled from here.
        if (message.what == BannerLayout.getAutoPlayWhat(banner)
                && BannerLayout.getCurrentIndex(banner) == BannerLayout.getLayoutManager(banner).getCurrentPosition()) {
            BannerLayout.increaseIndex(banner);
            BannerLayout.getRecyclerView(banner).smoothScrollToPosition(BannerLayout.getCurrentIndex(banner));
            banner.autoPlayHandler.sendEmptyMessageDelayed(BannerLayout.getAutoPlayWhat(banner), BannerLayout.getAutoPlayDuration(banner));
            banner.refreshIndicator();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
