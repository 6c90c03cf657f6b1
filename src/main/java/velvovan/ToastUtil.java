/*
 * Shows short toasts through one shared Toast, so a new message replaces the visible text instead
 * of queueing.
 */
package velvovan;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

  public static Toast toast;

  public static void show(Context context, String message) {

    if (null == context || TextUtils.isEmpty(message)) {
      return;
    }

    try {
      if (toast == null) {
        // Built from the application context, so the static field keeps that context rather than
        // the caller's.
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
      } else {
        toast.setText(message);
      }
      toast.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
