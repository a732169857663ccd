/*
 * Builds, once at class load, a static table that maps each listed constant of ar.e, minus one so
 * it can serve as an index, to a case number from 1 to 7. Slots for constants not listed keep 0.
 */
package com.google.android.gms.internal.ads;

// Switch lookup table indexed by the ordinals of ar.e.
final class ll {
    /**
     * The table holds as many slots as the array returned by ar.e.a() has entries.
     */
    static final int[] a = new int[ar.e.a().length];

    static {
        // Each store has its own catch, so a constant missing at run time leaves only its own slot
        // at 0.
        try {
            a[ar.e.d - 1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            a[ar.e.e - 1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            a[ar.e.c - 1] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            a[ar.e.f - 1] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            a[ar.e.g - 1] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            a[ar.e.a - 1] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            a[ar.e.b - 1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
