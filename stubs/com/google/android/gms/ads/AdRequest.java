// Stand-in for the ads SDK's AdRequest: its error codes and its builder, nested under the short
// name of the shrunk build.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class a_2 {
        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
