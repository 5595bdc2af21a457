/*
 * Asks a list of image header parsers, one at a time in list order, for an image's orientation or
 * its type, reading from a ByteBuffer, an InputStream or a rewindable file descriptor. Each public
 * entry point wraps its source in a reader callback that runs one parser and then moves the source
 * back to its start, so every parser sees the same bytes. The two Internal loops call that reader
 * per parser and stop at the first answer other than -1 or UNKNOWN. A null buffer or stream
 * returns that no-answer value without consulting any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {

    /**
     * Runs one parser against a source that is fixed when the reader is created.
     * getOrientationInternal calls it once per parser, and the implementation must leave the
     * source at its start afterwards.
     */
    public interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * The rewind sits in a finally block, so the next parser reads from position 0 even if this
     * parser moved the position or threw.
     */
    public static int getOrientation(final List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    public static int getOrientation(final List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool arrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Only streams without mark support are wrapped in RecyclableBufferedInputStream, so every
        // parser can be reset to the same start point.
        final InputStream markableInputStream = (is.markSupported() ? is : new RecyclableBufferedInputStream(is, arrayPool));
        // The mark is set once, before the first parser runs, and every reset() returns to it.
        // 5242880 is 5 × 1024 × 1024 bytes. A parser that reads past this limit may leave reset()
        // unable to return to the mark. When the caller's stream already supports marks, its own
        // rules apply.
        markableInputStream.mark(5242880);
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markableInputStream, arrayPool);
                } finally {
                    // The reset runs in finally, so a parser that throws still leaves the stream
                    // at the mark. An exception thrown by reset() itself replaces the parser's
                    // exception.
                    markableInputStream.reset();
                }
            }
        });
    }

    public static int getOrientation(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                int orientation;
                try {
                    // Each parser gets a new stream over the descriptor from rewindAndGet(). If
                    // this constructor throws, stream stays null and only rewindAndGet() runs in
                    // the catch.
                    stream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(stream, arrayPool);
                } catch (Throwable th) {
                    if (stream != null) {
                        stream.release();
                    }
                    // rewindAndGet() is called again after the stream is released, on both the
                    // failure path and the success path.
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                // On success the stream is released first and the descriptor rewound second, and
                // only then is the orientation returned.
                stream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * Parsers are tried in list order, and a parser's exception propagates at once, so later
     * parsers are never tried. An empty list returns -1. Example: for [A, B], A gives -1 and B
     * gives 6, so the result is 6; B's reader has already rewound the source by then.
     */
    public static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader orientationParser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int parse = orientationParser.getOrientation(parsers.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    /**
     * Same flow as the ByteBuffer orientation lookup. The array pool is not needed, because the
     * parser reads the buffer directly.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Mirrors the InputStream orientation lookup: a stream without mark support gets a buffered
     * wrapper, and a single mark is set before the first parser runs.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool arrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markableInputStream = (is.markSupported() ? is : new RecyclableBufferedInputStream(is, arrayPool));
        markableInputStream.mark(5242880);
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markableInputStream);
                } finally {
                    markableInputStream.reset();
                }
            }
        });
    }

    /**
     * Unlike the buffer and stream versions, there is no null check here. The rewinder is only
     * used inside the reader, so an empty parser list returns UNKNOWN without touching it.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                ImageHeaderParser.ImageType type;
                try {
                    // A new buffered stream is opened over the rewound descriptor for each parser,
                    // and it is released once that parser finishes.
                    stream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.getType(stream);
                } catch (Throwable th) {
                    if (stream != null) {
                        stream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                stream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * Same as getOrientationInternal, with UNKNOWN as the no-answer value.
     */
    public static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader typeParser) throws IOException {
        // An empty list skips the loop and returns UNKNOWN. The first parser whose result is not
        // UNKNOWN decides the type.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType = typeParser.getType(parsers.get(i));
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

}
