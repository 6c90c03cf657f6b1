package velvovan;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

  public final GameListAdapter owner;
  public final String label;

  public ItemClickListener(GameListAdapter gameListAdapter, String str) {
    owner = gameListAdapter;
    label = str;
  }

  @Override
  public void onClick(View view) {
    // Clicks the adapter's cache judges repeated are dropped; otherwise label is handled as a URL.
    if (!GameListAdapter.getCache(owner).allowCall(view)) {
      ActionHandler.handleUrl(GameListAdapter.getAdapterContext(owner), label);
    }
  }
}
