// Stand-in for the image loader's array pool.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
}
