// Stand-in for the ads SDK's object wrapper, under the short name of the shrunk build.
package com.google.android.gms.c;

public final class b_2 {
    private b_2() {
    }

    /** Wraps an object; the wrapper keeps nothing. */
    public static b_2 a(Object object) {
        return new b_2();
    }
}
