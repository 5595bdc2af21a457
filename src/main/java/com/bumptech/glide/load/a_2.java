package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import m2.b_2;

import s2.d0_2;

/**
 * Helpers that ask each ImageHeaderParser in list order for an orientation or an image type, and
 * stop at the first definite answer.
 */
public final class a_2 {

    public interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Returns -1 without asking any parser when the buffer is null.
     */
    public static int c(final List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final b_2 arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.c(byteBuffer, arrayPool);
                } finally {
                    // Runs after every parser, whether it returns or throws, so each parser gets
                    // the buffer after the same call.
                    e3.a_2.d(byteBuffer);
                }
            }
        });
    }

    public static int b(final List<ImageHeaderParser> parsers, final InputStream is, final b_2 arrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Only streams without mark support are wrapped in d0_2, so every parser can be reset to
        // the same start point.
        final InputStream markableInputStream = (is.markSupported() ? is : new d0_2(is, arrayPool));
        // 5242880 is 5 * 1024 * 1024 bytes (5 MiB). Under the InputStream contract, reset may fail
        // once a parser reads past this limit.
        markableInputStream.mark(5242880);
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.d(markableInputStream, arrayPool);
                } finally {
                    // Rewinds before the next parser, even after an exception.
                    markableInputStream.reset();
                }
            }
        });
    }

    public static int a(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final b_2 arrayPool) throws IOException {
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                d0_2 stream = null;
                int orientation;
                try {
                    // Each parser gets a new stream over the descriptor from a(). If this
                    // constructor throws, stream stays null and only a() runs in the catch.
                    stream = new d0_2(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.d(stream, arrayPool);
                } catch (Throwable th) {
                    if (stream != null) {
                        stream.o();
                    }
                    // a() is called again after the stream is released, on both the failure path
                    // and the success path.
                    parcelFileDescriptorRewinder.a();
                    throw th;
                }
                stream.o();
                parcelFileDescriptorRewinder.a();
                return orientation;
            }
        });
    }

    /**
     * The first result other than -1 wins. An empty list yields -1, and an exception from any
     * parser stops the loop and propagates.
     */
    public static int d(List<ImageHeaderParser> parsers, g_2 orientationParser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int parse = orientationParser.a(parsers.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType g(final List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.a(byteBuffer);
                } finally {
                    e3.a_2.d(byteBuffer);
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType f(final List<ImageHeaderParser> parsers, final InputStream is, final b_2 arrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markableInputStream = (is.markSupported() ? is : new d0_2(is, arrayPool));
        markableInputStream.mark(5242880);
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.b(markableInputStream);
                } finally {
                    markableInputStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType e(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final b_2 arrayPool) throws IOException {
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                d0_2 stream = null;
                ImageHeaderParser.ImageType type;
                try {
                    stream = new d0_2(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.b(stream);
                } catch (Throwable th) {
                    if (stream != null) {
                        stream.o();
                    }
                    parcelFileDescriptorRewinder.a();
                    throw th;
                }
                stream.o();
                parcelFileDescriptorRewinder.a();
                return type;
            }
        });
    }

    /**
     * Same as d, with UNKNOWN as the no-answer value.
     */
    public static ImageHeaderParser.ImageType h(List<ImageHeaderParser> parsers, h_2 typeParser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType = typeParser.a(parsers.get(i));
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

}
