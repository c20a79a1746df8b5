package unnamed;

import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Serializes cues with DataOutputStream: a big-endian int count, each cue's String.valueOf as
 * modified UTF-8, then the duration as a big-endian long.
 */
public final class CueEncoder {
    // Encodes the cues (count, then each as text) followed by their duration.
    public static byte[] encode(long durationUs, ImmutableList cues) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(cues.size());
            // writeUTF throws for a string over 65535 encoded bytes; that IOException leaves as an
            // UncheckedIOException.
            for (Object cue : cues) out.writeUTF(String.valueOf(cue));
            out.writeLong(durationUs);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
