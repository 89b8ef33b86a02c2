// Stand-in for the ads SDK's client factory, under the short name of the shrunk build.
package com.google.android.gms.internal.ads;

public final class aqi {

    public static apy b() {
        return new apy();
    }
}
