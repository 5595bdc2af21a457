package helpers;

import android.content.Context;

import com.zaltedex.science_class10.R;

/**
 * Reads the ad preference from the app's preference file. Ads are on unless the "ads" key is set
 * off.
 */
public class AdConfig {
    public final Context context;

    public AdConfig(Context context) {
        this.context = context;
    }

    public boolean isAdsEnabled() {
        return context.getSharedPreferences(context.getString(R.string.prefname), Context.MODE_PRIVATE)
                .getBoolean("ads", true);
    }
}
