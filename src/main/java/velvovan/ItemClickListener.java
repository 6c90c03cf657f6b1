package velvovan;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

  public final GameListAdapter owner;
  public final String clickUrl;

  public ItemClickListener(GameListAdapter owner, String clickUrl) {
    this.owner = owner;
    this.clickUrl = clickUrl;
  }

  @Override
  public void onClick(View view) {
    // Clicks the adapter's rate limiter judges repeated are dropped; otherwise clickUrl is handled.
    if (!GameListAdapter.getRateLimiter(owner).isLimited(view)) {
      ActionHandler.handleUrl(GameListAdapter.getAdapterContext(owner), clickUrl);
    }
  }
}
