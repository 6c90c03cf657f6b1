/*
 * Keeps a banner's stored index and indicator in step with its layout manager while the user
 * scrolls: any horizontal movement pauses autoplay, and a return to idle resumes it.
 */
package velvovan;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.lz.aiwan.littlegame.banner.BannerLayout;

public class BannerScrollListener extends RecyclerView.OnScrollListener {

  public final BannerLayout bannerLayout;

  public BannerScrollListener(BannerLayout bannerLayout) {
    this.bannerLayout = bannerLayout;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    int currentPosition =
        BannerLayout.getLayoutManager(this.bannerLayout).getCurrentPosition();

    Log.d("xxx", "onScrollStateChanged");
    // The position is read from the layout manager on every state change, so the stored index is
    // current before the indicator refreshes.
    if (BannerLayout.getCurrentIndex(this.bannerLayout) != currentPosition) {
      BannerLayout.setCurrentIndex(this.bannerLayout, currentPosition);
    }

    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      this.bannerLayout.setPlaying(true);
    }

    this.bannerLayout.refreshIndicator();
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (dx != 0) {
      this.bannerLayout.setPlaying(false);
    }
  }
}
