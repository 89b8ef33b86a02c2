// Stand-in for the ads SDK's AdSize.
package com.google.android.gms.ads;

public final class AdSize {
    /** The banner size that App uses. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
