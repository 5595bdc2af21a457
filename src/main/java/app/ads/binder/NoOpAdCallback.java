/*
 * Ad callback that ignores its config and does nothing for any received event.
 */
package app.ads.binder;

import helpers.AdConfig;

public final class NoOpAdCallback extends AdCallbackBase {
    public NoOpAdCallback(AdConfig config) {
    }

    @Override
    public final void onEventReceived(AdEventData event) {
    }
}
