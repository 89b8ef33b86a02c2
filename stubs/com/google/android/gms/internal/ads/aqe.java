// Stand-in for the ads SDK's settings creator, under the short name of the shrunk build.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class aqe {

    public aqe(apy networkClient, Context context) {
    }

    public arr a(Context context, boolean remote) {
        return new arr();
    }
}
