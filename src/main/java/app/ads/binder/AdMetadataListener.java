package app.ads.binder;

import android.os.IInterface;

/**
 * Binder interface that is told when an ad's metadata changes.
 */
public interface AdMetadataListener extends IInterface {
    void onAdMetadataChanged();
}
