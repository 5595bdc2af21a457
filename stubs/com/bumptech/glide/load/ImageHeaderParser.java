// Stand-in for the image loader's header parser interface.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import m2.b_2;

public interface ImageHeaderParser {
    enum ImageType {
        GIF, JPEG, PNG, WEBP, UNKNOWN
    }

    ImageType a(ByteBuffer buffer) throws IOException;

    ImageType b(InputStream is) throws IOException;

    int c(ByteBuffer buffer, b_2 arrayPool) throws IOException;

    int d(InputStream is, b_2 arrayPool) throws IOException;
}
