// Plain stand-in for an ads-SDK internal interface, so that o00.java (first commit, same package)
// compiles: o00 implements it, replaying one lifecycle event on the callbacks it is handed.
// Nothing calls it.
package com.google.android.gms.internal.ads;

import android.app.Application;

interface q00 {

    void a(Application.ActivityLifecycleCallbacks callbacks);
}
