package velvovan;

import android.content.DialogInterface;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdDismissListener implements DialogInterface.OnDismissListener {
    public final DialogManager owner;
    public final H5GameActivity activity;

    public AdDismissListener(DialogManager owner, H5GameActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * Clears the stored end-game express ad and its view, and resets the rendered and shown flags.
     * The dialog-shown flag is reset only after onGameEndAdDismissed has run.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        H5GameActivity.setExitExpressAd(activity, null);
        H5GameActivity.setExitAdRendered(activity, false);
        H5GameActivity.setExitAdView(activity, null);
        activity.onGameEndAdDismissed();
        activity.setGameEndDialogShown(false);
    }

}
