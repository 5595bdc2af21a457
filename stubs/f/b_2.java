// Stand-in for AppCompat's activity: hands on to android.app.Activity and its own action bar.
package f;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class b_2 extends Activity {
    public void V(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 L() {
        return getActionBar() == null ? null : new a_2(getActionBar());
    }
}
