// Plain stand-in for the StartApp ad type handed to the ad listeners. Used as a parameter type by
// Kpt_HomeStartActivity.showAd's listeners; StartAppAd hands itself to them.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class Ad {

    protected final Context context;

    protected Ad(Context context) {
        this.context = context;
    }
}
