/*
 * Keeps a reference to its share popup; dismissing the popup runs an empty handler.
 */
package velvovan;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

  public final SharePopup owner;

  public PopupDismissListener(SharePopup sharePopup) {
    this.owner = sharePopup;
  }

  @Override
  public void onDismiss() {
  }
}
