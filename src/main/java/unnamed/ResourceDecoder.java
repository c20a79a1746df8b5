/*
 * handles says whether a source fits; decode then turns it into a BitmapResource at the requested
 * size.
 */
package unnamed;

import java.io.IOException;

/** Decodes a source into a resource. */
public interface ResourceDecoder {
    BitmapResource decode(Object source, int width, int height, DecodeOptions options) throws IOException;

    boolean handles(Object source, DecodeOptions options);
}
