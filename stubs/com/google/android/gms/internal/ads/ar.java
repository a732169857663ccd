// Plain stand-in for an ads-SDK internal class, so that ll.java (first commit, same package)
// compiles: ll indexes a table with ar.e's constants minus one. Nothing else calls it.
package com.google.android.gms.internal.ads;

final class ar {

    private ar() {
    }

    /**
     * Seven constants numbered 1..7 (ordinal plus one), and a() returning all of them in order.
     */
    static final class e {
        static final int a = 1;
        static final int b = 2;
        static final int c = 3;
        static final int d = 4;
        static final int e = 5;
        static final int f = 6;
        static final int g = 7;

        private e() {
        }

        static int[] a() {
            return new int[] {a, b, c, d, e, f, g};
        }
    }
}
