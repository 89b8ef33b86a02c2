// Stand-in for the ads SDK's ObjectWrapper.
package com.google.android.gms.dynamic;

/**
 * Offers no unwrap, unlike the SDK's class.
 */
public final class ObjectWrapper {
    private ObjectWrapper() {
    }

    /** Wraps an object; the wrapper keeps nothing. */
    public static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper();
    }
}
