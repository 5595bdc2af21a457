// Stand-in for the rating prompt library: counts launches and asks for a rating when its conditions hold.
package r8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class a_2 {
    public interface ButtonListener {
        void a(int which);
    }

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static a_2 instance;
    private final Context context;
    private i_2 store;
    private int installDays, launchTimes, remindDays, title, later, never, ok;
    private boolean showLater, debug, cancelable;
    private ButtonListener listener;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static a_2 u(Context context) {
        instance = new a_2(context);
        return instance;
    }

    public a_2 m(i_2 store) { this.store = store; return this; }

    public a_2 h(int installDays) { this.installDays = installDays; return this; }

    public a_2 i(int launchTimes) { this.launchTimes = launchTimes; return this; }

    public a_2 k(int remindDays) { this.remindDays = remindDays; return this; }

    public a_2 l(boolean showLater) { this.showLater = showLater; return this; }

    public a_2 g(boolean debug) { this.debug = debug; return this; }

    public a_2 f(boolean cancelable) { this.cancelable = cancelable; return this; }

    public a_2 j(ButtonListener listener) { this.listener = listener; return this; }

    public a_2 q(int title) { this.title = title; return this; }

    public a_2 n(int later) { this.later = later; return this; }

    public a_2 o(int never) { this.never = never; return this; }

    public a_2 p(int ok) { this.ok = ok; return this; }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    /** Counts one launch; the first one also records the install date. */
    public void e() {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("install_date")) {
            editor.putLong("install_date", System.currentTimeMillis());
        }
        editor.putInt("launch_times", prefs.getInt("launch_times", 0) + 1).apply();
    }

    private boolean conditionsMet() {
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        return debug || (!prefs.getBoolean("opt_out", false)
                && prefs.getInt("launch_times", 0) >= launchTimes
                && now - prefs.getLong("install_date", now) >= installDays * DAY
                && now - prefs.getLong("remind_date", 0) >= remindDays * DAY);
    }

    public static boolean t(Activity activity) {
        if (instance == null || !instance.conditionsMet()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(instance.title)
                .setCancelable(instance.cancelable)
                .setPositiveButton(instance.ok, instance::onButton)
                .setNegativeButton(instance.never, instance::onButton);
        if (instance.showLater) {
            builder.setNeutralButton(instance.later, instance::onButton);
        }
        builder.show();
        return true;
    }

    private void onButton(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            prefs().edit().putLong("remind_date", System.currentTimeMillis()).apply();
        } else {
            prefs().edit().putBoolean("opt_out", true).apply();
        }
        if (which == DialogInterface.BUTTON_POSITIVE && store == i_2.GOOGLEPLAY) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                // No store app: the prompt only closes.
            }
        }
        if (listener != null) {
            listener.a(which);
        }
    }
}
