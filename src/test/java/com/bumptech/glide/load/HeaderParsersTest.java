/*
 * Drives each ImageHeaderParserUtils entry point with fake parsers that record how often they are
 * asked and the first byte they read. A silent parser always gives the no-answer value, so the
 * helpers must move past it; an answering one returns the byte it read. The same parsers serve six
 * calls in a row, so the counters show every helper asks the silent one, stops at the answering
 * one, and hands each the input from its start.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The helpers ask parsers in order, give each the input from its start, and stop at the first answer. */
@RunWith(RobolectricTestRunner.class)
public class HeaderParsersTest {
    /**
     * The first byte, 7, is the answer; any other result would mean a parser started past the
     * beginning.
     */
    private static final byte[] HEADER = {7, 1, 2};

    /** Reads the first byte and answers it as the orientation, or answers nothing when silent. */
    private static final class Parser implements ImageHeaderParser {
        final boolean silent;
        int asked;
        /**
         * -2 marks a parser that never read, distinct from -1, the end-of-stream value of read().
         */
        int firstByte = -2;

        Parser(boolean silent) {
            this.silent = silent;
        }

        private int answer(int read) {
            asked++;
            firstByte = read;
            return silent ? -1 : read;
        }

        /**
         * getType maps -1 to UNKNOWN and anything else to PNG, so type and orientation helpers
         * stop at the same parser.
         */
        @Override public ImageType getType(ByteBuffer buffer) { return answer(buffer.get()) == -1 ? ImageType.UNKNOWN : ImageType.PNG; }
        @Override public ImageType getType(InputStream is) throws IOException { return answer(is.read()) == -1 ? ImageType.UNKNOWN : ImageType.PNG; }
        @Override public int getOrientation(ByteBuffer buffer, ArrayPool pool) { return answer(buffer.get()); }
        @Override public int getOrientation(InputStream is, ArrayPool pool) throws IOException { return answer(is.read()); }
    }

    private static InputStream unmarkable() {
        return new FilterInputStream(new ByteArrayInputStream(HEADER)) {
            // Reporting no mark support makes the helpers wrap the stream in
            // RecyclableBufferedInputStream.
            @Override public boolean markSupported() { return false; }
        };
    }

    private static ParcelFileDescriptorRewinder rewinder() throws IOException {
        File file = File.createTempFile("header", ".bin");
        // A temporary file with the same three bytes feeds the descriptor path.
        Files.write(file.toPath(), HEADER);
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void firstDefiniteAnswerWinsAndEachParserSeesTheStart() throws IOException {
        Parser silent = new Parser(true), answering = new Parser(false), unasked = new Parser(false);
        List<ImageHeaderParser> parsers = Arrays.asList(silent, answering, unasked);
        ArrayPool pool = new ArrayPool() {};

        assertEquals(7, ImageHeaderParserUtils.getOrientation(parsers, ByteBuffer.wrap(HEADER), pool));
        assertEquals(7, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(), pool));
        assertEquals(7, ImageHeaderParserUtils.getOrientation(parsers, rewinder(), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(HEADER)));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, unmarkable(), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, rewinder(), pool));
        // One ask per helper call: the silent parser is asked six times.
        assertEquals(6, silent.asked);
        // After the last call the answering parser still read 7, though the silent one had read
        // first, so the input was rewound between them.
        assertEquals(7, answering.firstByte);
        // The third parser is never reached because the second answered.
        assertEquals(0, unasked.asked);
    }

    @Test
    public void noInputOrNoParserGivesNoAnswer() throws IOException {
        Parser parser = new Parser(false);
        List<ImageHeaderParser> parsers = Collections.singletonList(parser);
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (ByteBuffer) null, new ArrayPool() {}));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (InputStream) null, new ArrayPool() {}));
        // With two arguments only the ByteBuffer overload applies, so the null needs no cast.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, null));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (InputStream) null, new ArrayPool() {}));
        // Null input returns before any parser is asked.
        assertEquals(0, parser.asked);
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(Collections.emptyList(), ByteBuffer.wrap(HEADER), new ArrayPool() {}));
        // A lone silent parser on the descriptor path reads the byte yet still yields UNKNOWN.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(Collections.singletonList(new Parser(true)), rewinder(), new ArrayPool() {}));
    }
}
