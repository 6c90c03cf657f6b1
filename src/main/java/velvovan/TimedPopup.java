package velvovan;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * A popup that DelayedDismissTask closes after its delay.
 */
public class TimedPopup extends PopupWindow {
    public final Activity activity;

    public TimedPopup(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Called off the UI thread; the popup is dismissed on it. */
    public static void onTimeout(TimedPopup popup) {
        popup.activity.runOnUiThread(popup::dismiss);
    }
}
