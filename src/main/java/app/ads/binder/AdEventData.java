package app.ads.binder;

/**
 * One ad event.
 */
public class AdEventData {
}
