// Stand-in for the ads SDK's logger, under the short name of the shrunk build.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class nq {

    public static void c(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
