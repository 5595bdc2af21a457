// Stand-in for the ads SDK's Binder stub base: transactions go to M5.
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ii extends Binder implements IInterface {
    public ii(String descriptor) {
        attachInterface(this, descriptor);
    }

    public abstract boolean M5(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return M5(code, data, reply, flags) || super.onTransact(code, data, reply, flags);
    }
}
