// Stand-in for the mobile ads SDK's interstitial ad: no ad service here, so every load fails.
package k4;

import android.app.Activity;
import android.content.Context;

import z3.f_2;
import z3.k_2;
import z3.l_2;

public abstract class a_2 {
    public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
        callback.a(new l_2());
    }

    public abstract void c(k_2 callback);

    public abstract void e(Activity activity);
}
