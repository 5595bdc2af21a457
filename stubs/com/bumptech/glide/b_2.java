// Stand-in for the image loader and its request chain: loads a URL (file: URLs included) off the main
// thread and decodes it with BitmapFactory into the view or the target; a target hears of a failure.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import b3.c_2;

public class b_2 {
    private String url;

    public static b_2 u(Activity activity) {
        return new b_2();
    }

    public static b_2 t(Context context) {
        return new b_2();
    }

    public b_2 r(String url) {
        this.url = url;
        return this;
    }

    public b_2 z0(String url) {
        return r(url);
    }

    public b_2 g() {
        return this;
    }

    public b_2 l() {
        return this;
    }

    public void w0(ImageView view) {
        load(view, null);
    }

    public void t0(c_2<Bitmap> target) {
        load(null, target);
    }

    private void load(ImageView view, c_2<Bitmap> target) {
        Handler main = new Handler(Looper.getMainLooper());
        String source = url;
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("Not an image");
                }
                main.post(() -> {
                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    } else {
                        target.b(bitmap, null);
                    }
                });
            } catch (IOException e) {
                Log.w("b_2", "Cannot load " + source, e);
                if (target != null) {
                    main.post(() -> target.onLoadFailed(null));
                }
            }
        }).start();
    }
}
