/*
 * Runs the page's global pageViewDidAppear JavaScript function in the activity's web view by
 * loading a javascript: URL.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

public class WebPageAppearRunnable implements Runnable {

  public final CommonWebViewActivity activity;

  public WebPageAppearRunnable(CommonWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.webView.loadUrl("javascript:pageViewDidAppear()");
  }
}
