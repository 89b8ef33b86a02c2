// Stand-in for the ads SDK's settings interface, under the short name of the shrunk build: each
// call does nothing.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class arr {

    public void a() throws RemoteException {
    }

    public void a(ber adapter) throws RemoteException {
    }

    public void a(String appId, com.google.android.gms.dynamic.ObjectWrapper callback) throws RemoteException {
    }
}
