package velvovan;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dimmed area around the share sheet closes the popup.
 */
public class PopupOutsideTouchListener implements View.OnTouchListener {
    public final SharePopup owner;

    public PopupOutsideTouchListener(SharePopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.popup.dismiss();
        return true;
    }
}
