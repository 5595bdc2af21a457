// Stand-in for AppCompat's action bar: wraps android.app.ActionBar.
package f;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    public a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void r(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }

    public void t(CharSequence title) {
        actionBar.setTitle(title);
    }
}
