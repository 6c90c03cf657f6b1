package velvovan;

import android.view.View;

/**
 * Receives the view that was shown and its position.
 */
public interface ViewShownListener {
    public void onViewShown(View view, int position);
}
