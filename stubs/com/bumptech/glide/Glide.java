// Stand-in for the image loader and its request chain: loads a URL (file: URLs included) off the main
// thread and decodes it with BitmapFactory into the view or the target; a target hears of a failure.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Glide {
    private String url;

    /**
     * The context is not used: Glide ties each request to that context's lifecycle, but this stub
     * never cancels a request.
     */
    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Does nothing here, while Glide's centerCrop scales the image to fill the view and crops what
     * overflows.
     */
    public Glide centerCrop() {
        return this;
    }

    public Glide asBitmap() {
        return this;
    }

    public void into(ImageView view) {
        fetch(view, null);
    }

    public void into(CustomTarget<Bitmap> target) {
        fetch(null, target);
    }

    private void fetch(ImageView view, CustomTarget<Bitmap> target) {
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
                        target.onResourceReady(bitmap, null);
                    }
                });
            } catch (IOException e) {
                Log.w("Glide", "Cannot load " + source, e);
                if (target != null) {
                    main.post(() -> target.onLoadFailed(null));
                }
            }
        }).start();
    }
}
