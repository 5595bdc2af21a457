// Stand-in for the image loader's custom target.
package b3;

import android.graphics.drawable.Drawable;

import c3.b_2;

public abstract class c_2<R> {
    public abstract void j(Drawable placeholder);

    public abstract void b(R resource, b_2<? super R> transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
