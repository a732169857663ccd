// Plain stand-in for the StartApp display listener. Implemented by Kpt_HomeStartActivity.showAd;
// StartAppAd.showAd always calls adNotDisplayed.
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdDisplayListener {

    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
