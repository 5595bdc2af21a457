/*
 * Fills each row of a scored category list with the name numbered by "catid", the percent of the
 * maximum reached, a sentence with score and maximum, a two-part weighted bar, and a lock icon
 * shown below 60%. The maximum is "qucount" times the questionmarks integer resource.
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

public class LockedCategoryAdapter extends ResourceCursorAdapter {

    public LockedCategoryAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @SuppressLint({"SetTextI18n", "Range"})
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView catNameTextView = view.findViewById(R.id.catname);
        TextView catDetailTextView = view.findViewById(R.id.textDetail);
        TextView catScoreTextView = view.findViewById(R.id.textScore);
        ImageView catImage = view.findViewById(R.id.lock);

        // The name comes from the "catnamea" column, not "catname".
        String catname = cursor.getString(cursor.getColumnIndex("catnamea"));
        int qu = cursor.getInt(cursor.getColumnIndex("qucount"));
        int score = cursor.getInt(cursor.getColumnIndex("score"));
        int total = qu * view.getResources().getInteger(R.integer.questionmarks);

        String detailtxt = "You are at " + score + " out of " + total;
        int remain = total - score;
        // Integer division truncates, so 29 of 50 gives 58 and keeps the lock, while 30 of 50
        // gives 60 and hides it; a total of 0 throws ArithmeticException.
        int percent = score * 100 / total;

        // Hide the lock icon once at least 60% is reached, and show it again on a recycled row
        if (percent >= 60) {
            catImage.setVisibility(View.GONE);
        } else {
            catImage.setVisibility(View.VISIBLE);
        }

        // Define dimensions using LinearLayout.LayoutParams
        LinearLayout.LayoutParams paramsDone = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                score);
        // Score 30 of 50 gives weights 30 and 20, so the done bar below fills 40% of the row.
        LinearLayout.LayoutParams paramsRemain = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                remain);

        LinearLayout doneLayout = view.findViewById(R.id.done);
        LinearLayout remainLayout = view.findViewById(R.id.remain);

        // The "done" bar takes the remaining weight and the "remain" bar the score weight
        doneLayout.setLayoutParams(paramsRemain);
        remainLayout.setLayoutParams(paramsDone);

        String catid = cursor.getString(cursor.getColumnIndex("catid"));
        catname = catid + ". " + catname;

        catNameTextView.setText(catname);
        // The detail field shows the percent and the score field shows the sentence, for example
        // "60%" and "You are at 30 out of 50".
        catDetailTextView.setText(percent + "%");
        catScoreTextView.setText(detailtxt);
    }
}
