package velvovan;

import android.view.View;

public class MyGameItemClickListener implements View.OnClickListener {
	public final MyGameListAdapter adapter;
	public final String url;

	public MyGameItemClickListener(MyGameListAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		// isLimited returns the limiter's isRateLimited result, so a true value drops this click.
		if (MyGameListAdapter.getRateLimiterOf(adapter).isLimited(view))
			return;
		ActionHandler.handleUrl(MyGameListAdapter.getContextOf(adapter), url);
	}
}
