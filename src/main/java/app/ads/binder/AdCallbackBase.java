package app.ads.binder;

/**
 * Receives ad events.
 */
public abstract class AdCallbackBase {
    public abstract void onEventReceived(AdEventData event);
}
