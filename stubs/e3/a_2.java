// Stand-in for the image loader's buffer utilities.
package e3;

import java.nio.ByteBuffer;

public final class a_2 {
    public static void d(ByteBuffer buffer) {
        buffer.rewind();
    }
}
