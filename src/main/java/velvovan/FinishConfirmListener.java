/*
 * Dismisses the manager's dialog when one exists, then hands a GameEndTask for the activity to
 * runOnUiThread.
 */
package velvovan;

import android.view.View;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Confirms the exit dialog: closes it and ends the game.
 */
public class FinishConfirmListener implements View.OnClickListener {
    public final DialogManager owner;
    public final H5GameActivity activity;

    public FinishConfirmListener(DialogManager owner, H5GameActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (DialogManager.getDialog(owner) != null) {
            DialogManager.getDialog(owner).dismiss();
        }
        // runOnUiThread runs the task at once when called on the UI thread, as a click is, and
        // otherwise posts it.
        activity.runOnUiThread(new GameEndTask(activity));
    }
}
