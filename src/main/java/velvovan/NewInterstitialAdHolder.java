package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * The load side of the TT "new interstitial" that SimpleAdListener and NewInterstitialShowRunnable serve.
 * Nothing in the project selects that ad: the TT interstitial (id 2 of H5GameActivity.loadAd) is
 * the express interaction ad of AdLoadCallback. It holds only the activity they read.
 */
public class NewInterstitialAdHolder {
    public H5GameActivity activity;
}
