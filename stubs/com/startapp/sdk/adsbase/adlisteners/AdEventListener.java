// Plain stand-in for the StartApp load listener. Implemented by Kpt_HomeStartActivity.showAd;
// StartAppAd.loadAd always calls onFailedToReceiveAd.
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
