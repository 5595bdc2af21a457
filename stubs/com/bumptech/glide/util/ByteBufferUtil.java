// Stand-in for the image loader's buffer utilities.
package com.bumptech.glide.util;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
    public static void rewind(ByteBuffer buffer) {
        buffer.rewind();
    }
}
