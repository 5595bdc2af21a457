// Stand-in for the image loader's buffered stream: mark/reset over any stream, o() releases its buffer.
package s2;

import java.io.BufferedInputStream;
import java.io.InputStream;

import m2.b_2;

public class d0_2 extends BufferedInputStream {
    public d0_2(InputStream in, b_2 arrayPool) {
        super(in);
    }

    public synchronized void o() {
        buf = null;
    }
}
