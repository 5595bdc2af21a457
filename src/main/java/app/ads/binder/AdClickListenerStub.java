/*
 * Handles incoming call code 1 under the IAdClickListener descriptor by running the subclass's
 * onAdClicked, so subclasses only supply the click action.
 */
package app.ads.binder;

import android.os.Parcel;

import com.google.android.gms.internal.ads.ii;

public abstract class AdClickListenerStub extends ii implements AdClickListener {
    public AdClickListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    public final boolean M5(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) return false;
        onAdClicked();
        reply.writeNoException();
        return true;
    }
}
