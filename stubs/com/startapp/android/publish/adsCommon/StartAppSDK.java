// Stand-in for the StartApp ads SDK (an ad service, not rebuilt here): it shows no ads and
// only keeps the app id it was started with.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
