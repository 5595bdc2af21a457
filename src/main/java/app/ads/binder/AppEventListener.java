/*
 * Binder interface with one callback that takes an app event's name and data.
 */
package app.ads.binder;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
    void onAppEvent(String name, String data);
}
