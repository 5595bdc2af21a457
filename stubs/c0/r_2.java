// Stand-in for the support library's notification builder: hands on to android.app.Notification.Builder.
package c0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class r_2 {
    public static class e_2 {
        private final Notification.Builder builder;

        public e_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public e_2 u(int icon) { builder.setSmallIcon(icon); return this; }

        public e_2 o(Bitmap icon) { builder.setLargeIcon(icon); return this; }

        public e_2 p(int argb, int onMs, int offMs) { builder.setLights(argb, onMs, offMs); return this; }

        public e_2 k(CharSequence title) { builder.setContentTitle(title); return this; }

        public e_2 x(CharSequence ticker) { builder.setTicker(ticker); return this; }

        public e_2 j(CharSequence text) { builder.setContentText(text); return this; }

        public e_2 w(c_2 style) { builder.setStyle(style.style); return this; }

        public e_2 s(int priority) { builder.setPriority(priority); return this; }

        public e_2 f(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

        public e_2 v(Uri sound) { builder.setSound(sound); return this; }

        public e_2 i(PendingIntent intent) { builder.setContentIntent(intent); return this; }

        public Notification b() { return builder.build(); }
    }

    public static class c_2 {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public c_2 h(CharSequence text) { style.bigText(text); return this; }
    }
}
