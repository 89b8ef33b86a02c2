// Stand-in for the ads SDK's AdSize, under the short name of the shrunk build.
package com.google.android.gms.ads;

public final class d_2 {
    /** The banner size that App uses. */
    public static final d_2 g = new d_2();

    private d_2() {
    }
}
