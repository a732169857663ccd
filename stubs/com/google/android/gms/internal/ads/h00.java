// Plain stand-in for an ads-SDK internal class, so that o00.java (first commit, same package)
// compiles: o00's constructor takes one and does not keep it. Nothing creates one.
package com.google.android.gms.internal.ads;

final class h00 {
}
