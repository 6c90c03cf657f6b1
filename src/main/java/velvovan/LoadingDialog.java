/*
 * ProgressDialog with a custom layout in an undimmed wrap-content window, whose text view takes
 * the message field each time the dialog is shown.
 */
package velvovan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;

public class LoadingDialog extends ProgressDialog {

    public String message;
    public TextView messageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public final void initView(Context context) {
        // Back can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_ad_loading);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        getWindow().setDimAmount(0f);
        messageView = getWindow().findViewById(R.id.tv_load_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in onCreate, so messageView is null until the first show creates the
        // dialog.
        initView(getContext());
    }

    @Override
    public void show() {
        super.show();
        // The first super.show() runs onCreate, so messageView exists by here. Set message before
        // calling show(). A null or empty message leaves the layout's own text.
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
