// Plain stand-in for the StartApp ad service's set-up call. There is no ad service here, so there
// is nothing to set up. Called by Kpt_HomeStartActivity, Kpt_SelectImageActivity and
// Kpt_EnableKeyboardIMEActivity in onCreate.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    /**
     * Would register the app id with the ad service; the stand-in contacts nothing, and ads are
     * never received whatever the id (see StartAppAd.loadAd).
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
