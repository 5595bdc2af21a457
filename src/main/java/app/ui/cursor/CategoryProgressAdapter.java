/*
 * Fills each category row from a cursor with the name, a drawable looked up by the name stored in
 * "catimg", a topics-and-questions line, the score over the maximum, and a two-part bar whose
 * weights split the row by score. The maximum is computed per row as the questionmarks integer
 * resource times "totalqu".
 */
package app.ui.cursor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zaltedex.science_class10.R;

public class CategoryProgressAdapter extends ResourceCursorAdapter {

    public CategoryProgressAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @SuppressLint({"Range", "SetTextI18n"})
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView catNameTextView = view.findViewById(R.id.catname);
        TextView catDetailTextView = view.findViewById(R.id.textDetail);
        TextView catScoreTextView = view.findViewById(R.id.textScore);
        ImageView catImage = view.findViewById(R.id.catimg);

        cursor.getInt(cursor.getColumnIndex("catid"));
        String catname = cursor.getString(cursor.getColumnIndex("catname"));
        String totallesson = cursor.getString(cursor.getColumnIndex("totallesson"));
        String thiscatimg = cursor.getString(cursor.getColumnIndex("catimg"));
        int thistotalscore = cursor.getInt(cursor.getColumnIndex("totalscore"));

        // getIdentifier returns 0 when no drawable has the name stored in catimg.
        int resId = context.getResources().getIdentifier(thiscatimg, "drawable", context.getPackageName());
        catImage.setImageResource(resId);

        int qu = cursor.getInt(cursor.getColumnIndex("totalqu"));
        // If questionmarks were 2, a category with 25 questions would have a maximum of 50.
        int total = view.getResources().getInteger(R.integer.questionmarks) * qu;

        // Define dimensions using LinearLayout.LayoutParams
        LinearLayout.LayoutParams paramsDone = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                thistotalscore);
        // With score 20 and total 50 the weights are 20 and 30, so after the swap below the done
        // bar fills 60% of the row and the remain bar 40%.
        LinearLayout.LayoutParams paramsRemain = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                total - thistotalscore);

        LinearLayout doneLayout = view.findViewById(R.id.done);
        LinearLayout remainLayout = view.findViewById(R.id.remain);

        // The "done" bar takes the remaining weight and the "remain" bar the score weight
        doneLayout.setLayoutParams(paramsRemain);
        remainLayout.setLayoutParams(paramsDone);

        String details = totallesson + " topics with " + qu + " questions";

        catNameTextView.setText(catname);
        catDetailTextView.setText(details);
        // Score and maximum stack on three lines, for example "20", "---", "50".
        catScoreTextView.setText(thistotalscore + "\n---\n" + total);
    }
}
