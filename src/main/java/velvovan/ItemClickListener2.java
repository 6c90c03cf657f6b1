package velvovan;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {
	public final GameListAdapter2 adapter;
	public final String url;

	public ItemClickListener2(GameListAdapter2 adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		// allowCall returns the limiter's isRateLimited result, so a true value drops this click.
		if (GameListAdapter2.getRateLimiterOf(adapter).allowCall(view))
			return;
		ActionHandler.handleUrl(GameListAdapter2.getContextOf(adapter), url);
	}
}
