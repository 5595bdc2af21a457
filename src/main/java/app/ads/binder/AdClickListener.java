package app.ads.binder;

import android.os.IInterface;

/**
 * Binder interface that is told of an ad click.
 */
public interface AdClickListener extends IInterface {
    void onAdClicked();
}
