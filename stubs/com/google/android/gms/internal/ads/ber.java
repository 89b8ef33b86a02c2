// Stand-in for the ads SDK's adapter creator, under the short name of the shrunk build.
package com.google.android.gms.internal.ads;

public final class ber {
}
