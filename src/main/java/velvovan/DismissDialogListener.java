/*
 * Click listener that dismisses the dialog held by its DialogManager, and does nothing when that
 * manager has no dialog.
 */
package velvovan;

import android.view.View;

/**
 * 关闭退出弹窗
 */
public class DismissDialogListener implements View.OnClickListener {
    public final DialogManager owner;

    public DismissDialogListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (DialogManager.getDialog(owner) != null) {
            DialogManager.getDialog(owner).dismiss();
        }
    }
}
