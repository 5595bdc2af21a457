// Stand-in for the mobile ads SDK's interstitial load callback.
package k4;

import z3.l_2;

public abstract class b_2 {
    public void a(l_2 loadAdError) {
    }

    public void b(a_2 interstitialAd) {
    }
}
