// Stand-in for the support library's layout-inflating cursor adapter: hands on to ResourceCursorAdapter.
package t0;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;

public abstract class c_2 extends ResourceCursorAdapter {
    public c_2(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    public abstract void n(View view, Context context, Cursor cursor);

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        n(view, context, cursor);
    }
}
