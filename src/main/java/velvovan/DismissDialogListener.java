package velvovan;

import android.view.View;

/**
 * 关闭广告弹窗
 */
public class DismissDialogListener implements View.OnClickListener {
    public final AdDialogManager owner;

    public DismissDialogListener(AdDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when the manager has no dialog.
        if (AdDialogManager.getDialog(owner) != null) {
            AdDialogManager.getDialog(owner).dismiss();
        }
    }
}
