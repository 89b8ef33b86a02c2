// Stand-in for the ads SDK's settings manager, under the short name of the shrunk build. There is
// no SDK to set up: it only holds what App's set-up code sets.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class asq {
    /** The lock that App's set-up takes. */
    public static final Object a = new Object();
    private static final asq instance = new asq();

    public arr b;

    private asq() {
    }

    public static asq a() {
        return instance;
    }

    public void a(Context context) {
    }
}
