// Stand-in for the ads SDK's measurement set-up, under the short name of the shrunk build: there
// is nothing to measure.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class bdx {

    public static void a(Context context, String appId, Bundle settings) {
    }
}
