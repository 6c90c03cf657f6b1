/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches.
 */
package velvovan;

import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {
    public final SharePopup owner;

    public ConsumeTouchListener(SharePopup owner) {
        this.owner = owner;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
