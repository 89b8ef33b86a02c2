// Stand-in for the ads SDK's AdListener.
package com.google.android.gms.ads;

/**
 * Has only the two load callbacks; the SDK's listener has more.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
