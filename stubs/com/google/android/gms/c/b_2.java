// Stand-in for the ads SDK's object wrapper, under the short name of the shrunk build.
package com.google.android.gms.c;

public final class b_2 {
    private final Object object;

    private b_2(Object object) {
        this.object = object;
    }

    /** Wraps an object. */
    public static b_2 a(Object object) {
        return new b_2(object);
    }
}
