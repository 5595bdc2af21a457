// Stand-in for the analytics tracker: logs each hit it is sent.
package u4;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class d_2 {
    private int configRes;

    public static d_2 k(Context context) {
        return new d_2();
    }

    public d_2 m(int configRes) {
        this.configRes = configRes;
        return this;
    }

    public void x(Map<String, String> hit) {
        Log.d("Analytics", configRes + " " + hit);
    }
}
