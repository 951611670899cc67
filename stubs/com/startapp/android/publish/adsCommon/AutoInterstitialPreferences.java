// Stand-in for the StartApp ads SDK (an ad service, not rebuilt here): the auto-interstitial settings.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    public int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
