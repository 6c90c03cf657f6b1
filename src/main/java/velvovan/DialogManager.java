/*
 * Keeps one shared manager that builds two dialogs over an H5GameActivity. One is an exit
 * confirmation that can show a URL-encoded notice and the activity's exit express ad. The other is
 * a ranking dialog sized to 80% of a given area. Each show method returns early while its dialog
 * is showing, and the button and dismiss listeners receive this manager. release() drops both
 * dialogs and the shared instance, so the next getInstance() builds a fresh manager.
 */
package velvovan;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.net.URLDecoder;

/**
 * 关闭游戏页面弹窗
 */
public class DialogManager {

    public RankingDialog gameDialog;

    public AlertDialog dialog;

    /**
     * Set lazily by getInstance and cleared by release.
     */
    public static DialogManager instance;

    public static AlertDialog getDialog(DialogManager manager) {
        return manager.dialog;
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Shows the exit dialog at most once at a time. The notice appears only when hideNotice is false
     * and exitTips is non-empty. Any exception is printed, and the dialog stays as far as it got.
     */
    public void showFinishDialog(final H5GameActivity activity, boolean hideNotice, String exitTips) {
        if (activity == null) return;
        try {
            // A new dialog replaces the old one when the old one is null or no longer showing.
            if (dialog != null && dialog.isShowing()) return;
            dialog = new AlertDialog.Builder(activity).create();
            // The window is customised after show(), so the dialog has been created before its
            // content view is replaced with the custom layout.
            dialog.show();
            Window window = dialog.getWindow();
            // Clearing FLAG_ALT_FOCUSABLE_IM lets this window take part in soft-keyboard input.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            int screenH = DensityUtils.getScreenHeight(activity);
            int screenW = DensityUtils.getScreenWidth(activity);
            // Width is the shorter screen side. A 1080x2340 screen gives 1080 in portrait and in
            // landscape, so rotation does not change the dialog's width.
            int dialogW = screenW > screenH ? screenH : screenW;
            window.setLayout(dialogW, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.alert_game_finishout);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses do not close it, so the dialog closes only through code such as the
            // listeners below.
            dialog.setCancelable(false);
            TextView title = window.findViewById(R.id.tv_alert_game_finish_title);
            title.getPaint().setFakeBoldText(true);

            window.findViewById(R.id.rl_alert_game_finish_close).setOnClickListener(new DismissDialogListener(this));
            window.findViewById(R.id.tv_alert_game_finish_cancle).setOnClickListener(new DialogDismissListener(this));
            window.findViewById(R.id.tv_alert_game_finish_confirm).setOnClickListener(new FinishConfirmListener(this, activity));
            TextView noticeView = window.findViewById(R.id.tv_notice);
            noticeView.setVisibility(View.GONE);
            if (!hideNotice && !TextUtils.isEmpty(exitTips)) {
                noticeView.setVisibility(View.VISIBLE);
                // exitTips arrives URL-encoded and is rendered as HTML after decoding.
                noticeView.setText(Html.fromHtml(URLDecoder.decode(exitTips)));
            }

            LinearLayout adSection = window.findViewById(R.id.ll_ad_whole);
            TTNativeExpressAd expressAd = H5GameActivity.getExitExpressAd(activity);
            boolean adRendered = H5GameActivity.isExitAdRendered(activity);
            final View adView = H5GameActivity.getExitAdView(activity);
            // The ad section is visible only when the ad, its rendered flag and its view are all
            // present.
            if (expressAd != null && adRendered && adView != null) {
                adSection.setVisibility(View.VISIBLE);
            } else adSection.setVisibility(View.GONE);
            FrameLayout adContainer = window.findViewById(R.id.rl_ad_container);
            // The container is emptied first. An ad view, when there is one, is added even when
            // its section is hidden.
            adContainer.removeAllViews();
            if (adView != null) adContainer.addView(adView);
            // Set last, so an exception in any earlier step leaves the dialog shown without this
            // dismiss listener.
            dialog.setOnDismissListener(new AdDismissListener(this, activity));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the ranking dialog at 80% of the given width and height, using the screen size for
     * either one passed as 0. Passing 0 by 1000 on a 1080-wide screen gives 864 by 800.
     */
    public void showGameDialog(final H5GameActivity activity, int width, int height) {
        if (activity == null) return;
        // A dialog that exists but is hidden is replaced by a new one.
        if (gameDialog != null) if (gameDialog.isShowing()) return;
        if (width == 0) width = DensityUtils.getScreenWidth(activity);
        if (height == 0) height = DensityUtils.getScreenHeight(activity);
        double dialogWidthRatio = 0.8;
        double dialogHeightRatio = 0.8;
        // The cast truncates, so a width of 1001 gives 800.8 and then 800.
        int dialogWidth = (int) (width * dialogWidthRatio);
        int dialogHeight = (int) (height * dialogHeightRatio);
        String gameId = H5GameActivity.getGameId(activity);
        String direction = H5GameActivity.getDirection(activity);
        gameDialog = new RankingDialog(activity, dialogWidth, dialogHeight);
        gameDialog.setGameInfo(gameId, direction);
        gameDialog.show();
    }

    /**
     * Drops references without dismissing either dialog. The exit dialog's dismiss listener is
     * detached first, so a later dismiss no longer runs AdDismissListener.
     */
    public void release() {
        if (gameDialog != null) gameDialog = null;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog = null;
        }
        // Clearing the shared instance makes the next getInstance() create a manager with no
        // dialogs.
        if (instance != null) instance = null;
    }
}
