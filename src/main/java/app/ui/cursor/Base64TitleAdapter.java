/*
 * Fills each list row from a cursor: the title stored as Base64 in "contenttitle" is decoded as
 * UTF-8 and numbered with the row's "_id", and the row's progress and score boxes are hidden so
 * only the title shows.
 */
package app.ui.cursor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zaltedex.science_class10.R;

import java.nio.charset.StandardCharsets;

public class Base64TitleAdapter extends ResourceCursorAdapter {

    public Base64TitleAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    /**
     * The cursor must hold "contenttitle" and "_id" columns, and a malformed Base64 value makes
     * Base64.decode throw IllegalArgumentException.
     */
    @SuppressLint({"Range", "SetTextI18n"})
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Retrieve Base64 encoded title from the cursor
        String base64Title = cursor.getString(cursor.getColumnIndex("contenttitle"));

        // Decode the Base64 string
        byte[] decodedBytes = Base64.decode(base64Title, Base64.DEFAULT);

        // Convert the decoded bytes to a string
        String title = new String(decodedBytes, StandardCharsets.UTF_8);

        TextView titleTextView = view.findViewById(R.id.catname);

        String id = cursor.getString(cursor.getColumnIndex("_id"));
        // For _id 3 and a decoded title "Cells" the row shows "3. Cells".
        title = id + ". " + title;

        titleTextView.setText(title);

        LinearLayout progressbar = view.findViewById(R.id.progress);
        progressbar.setVisibility(View.GONE);

        LinearLayout scorebox = view.findViewById(R.id.scorebox);
        scorebox.setVisibility(View.GONE);
    }
}
