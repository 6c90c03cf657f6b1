/*
 * Calls the page's h5GameGetUserStageCallBack function in the interface's web view, passing
 * stageData as a single-quoted JavaScript string.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

public class StageCallbackRunnable implements Runnable {

  public final UserStageCallback owner;
  public final String stageData;

  public StageCallbackRunnable(UserStageCallback owner, String stageData) {
    this.owner = owner;
    this.stageData = stageData;
  }

  @Override
  public void run() {
    JavaScriptInterface.getWebView(owner.javaScriptInterface)
        .loadUrl("javascript:h5GameGetUserStageCallBack('" + escapeJsString(stageData) + "')");
  }

  private static String escapeJsString(String value) {
    // A null stageData becomes the text null.
    String text = String.valueOf(value);
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
      }
    }
    return sb.toString();
  }
}
