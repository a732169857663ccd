/*
 * Holds an activity and its state bundle so that a later call to a replays the save-instance-state
 * event on whichever lifecycle callbacks it receives.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class o00 implements q00 {
    private final Activity a;
    private final Bundle b;

    o00(h00 owner, Activity activity, Bundle bundle) {
        this.a = activity;
        this.b = bundle;
    }

    @Override
    public final void a(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivitySaveInstanceState(this.a, this.b);
    }
}
