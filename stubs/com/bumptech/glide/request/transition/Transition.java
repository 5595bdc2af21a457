// Stand-in for the image loader's transition.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
