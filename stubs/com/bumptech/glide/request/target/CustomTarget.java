// Stand-in for the image loader's custom target.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public abstract class CustomTarget<R> {
    public abstract void onLoadCleared(Drawable placeholder);

    public abstract void onResourceReady(R resource, Transition<? super R> transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
