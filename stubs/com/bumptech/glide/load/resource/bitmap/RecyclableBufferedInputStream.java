// Stand-in for the image loader's buffered stream: mark/reset over any stream, release() drops its buffer.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class RecyclableBufferedInputStream extends BufferedInputStream {
    public RecyclableBufferedInputStream(InputStream in, ArrayPool arrayPool) {
        super(in);
    }

    public synchronized void release() {
        buf = null;
    }
}
