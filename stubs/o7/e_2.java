// Stand-in for the push service's app initialisation: there is no push server here.
package o7;

import android.content.Context;

public class e_2 {
    private static e_2 instance;
    public final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    public static synchronized e_2 r(Context context) {
        if (instance == null) {
            instance = new e_2(context.getApplicationContext());
        }
        return instance;
    }
}
