// Stand-in for the ads SDK's network client, under the short name of the shrunk build: it reaches
// no network.
package com.google.android.gms.internal.ads;

public final class apy {
}
