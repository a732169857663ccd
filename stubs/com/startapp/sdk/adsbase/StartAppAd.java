// Plain stand-in for the StartApp interstitial ad: no ad is ever fetched, received or shown.
// loadAd reports a failed load and showAd reports that nothing was displayed, both at once.
// Called by Kpt_HomeStartActivity (showAd), Kpt_SelectImageActivity and
// Kpt_EnableKeyboardIMEActivity (disableSplash, constructor).
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
        super(context);
    }

    /**
     * Would turn off the splash ad shown on app start; the stand-in never shows one.
     */
    public static void disableSplash() {
    }

    /**
     * No ad is received: the listener is told the load failed, on the calling thread.
     */
    public void loadAd(AdEventListener listener) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this);
        }
    }

    /**
     * Nothing is loaded, so nothing is shown: the listener is told the ad was not displayed.
     */
    public void showAd(AdDisplayListener listener) {
        if (listener != null) {
            listener.adNotDisplayed(this);
        }
    }
}
