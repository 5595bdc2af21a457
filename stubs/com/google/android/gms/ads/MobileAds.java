// Stand-in for the mobile ads SDK's entry point: no ad service here, initialisation reports at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface InitListener {
        void a(f4.b_2 status);
    }

    public static void a(Context context, InitListener listener) {
        listener.a(new f4.b_2());
    }
}
