/*
 * Fills each list row from the cursor's current row: title, message and date go into the row's
 * text views, and a tap sends all five columns as string extras to AlertActivity. The cursor must
 * hold the columns title, message, type, dated and link.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zaltedex.science_class10.R;
import com.zaltedex.science_class10.alerts.AlertActivity;

/**
 * Binds one stored alert with its title, message and date. Tapping the row opens it in
 * AlertActivity.
 */
public class AlertAdapter extends ResourceCursorAdapter {

    public AlertAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    /**
     * getColumnIndex returns -1 for a missing column, which lint flags; the five names must match
     * the query's columns.
     */
    @SuppressLint("Range")
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String message = cursor.getString(cursor.getColumnIndex("message"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String dated = cursor.getString(cursor.getColumnIndex("dated"));
        String link = cursor.getString(cursor.getColumnIndex("link"));

        ((TextView) view.findViewById(R.id.title_text)).setText(title);
        ((TextView) view.findViewById(R.id.detail_text)).setText(message);
        ((TextView) view.findViewById(R.id.dated)).setText(dated);

        // Values are copied into locals first because the adapter moves the cursor to other rows
        // after binding; the listener uses this row's copies.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, AlertActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("message", message);
            intent.putExtra("type", type);
            intent.putExtra("dated", dated);
            intent.putExtra("link", link);
            context.startActivity(intent);
        });
    }
}
