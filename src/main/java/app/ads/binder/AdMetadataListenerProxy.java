/*
 * Wraps a remote IBinder under the IOnAdMetadataChangedListener descriptor, and each
 * onAdMetadataChanged call passes code 1 and B() to J0.
 */
package app.ads.binder;

import android.os.IBinder;

import com.google.android.gms.internal.ads.hi;

public final class AdMetadataListenerProxy extends hi implements AdMetadataListener {
    public AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    @Override
    public final void onAdMetadataChanged() {
        J0(1, B());
    }
}
