package velvovan;

/**
 * 无广告
 */
public class NoAdCallback implements AdLoader.OnNoAdListener {

    public final JsBridgeCall owner;

    public NoAdCallback(JsBridgeCall owner) {
        this.owner = owner;
    }

    /**
     * Does nothing once the activity is gone; otherwise it clears the loading flag, hides the
     * dialog and tells the user.
     */
    @Override
    public void onNoAd() {
        if (owner.activity == null) return;
        owner.activity.setAdLoading(false);
        if (owner.activity.getLoadingDialog() != null) owner.activity.getLoadingDialog().dismiss();
        ToastUtil.show(owner.activity, "暂无广告，请稍后体验");
    }
}
