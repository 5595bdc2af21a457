// Stand-in for AppCompat's action bar: wraps android.app.ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
