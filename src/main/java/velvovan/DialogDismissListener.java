/*
 * Dismisses the owner's current dialog when the view is clicked, and does nothing if the owner has
 * no dialog.
 */
package velvovan;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final DialogManager owner;

    public DialogDismissListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(DialogManager.getDialog(owner)!=null) {
            DialogManager.getDialog(owner).dismiss();
        }
    }
}
