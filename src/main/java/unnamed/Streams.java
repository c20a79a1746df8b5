/*
 * Reads a stream to its end into one array and wraps it at position 0, without closing the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Streams {
    public static ByteBuffer toByteBuffer(InputStream in) throws IOException {
        return ByteBuffer.wrap(in.readAllBytes());
    }
}
