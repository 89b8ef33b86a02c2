// Stand-in for the ads SDK's AdListener: a() is called when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad has loaded. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
