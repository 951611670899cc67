// Stand-in for the StartApp ads SDK (an ad service, not rebuilt here): it shows no ads and
// only keeps what the app asked of it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static boolean autoInterstitial;
    public static AutoInterstitialPreferences autoInterstitialPreferences;
    public static int backPresses;

    public static void enableAutoInterstitial() {
        autoInterstitial = true;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }

    public static void onBackPressed(Context context) {
        backPresses++;
    }
}
