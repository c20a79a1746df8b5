/*
 * Adapts a BitmapDecoder to ResourceDecoder by turning the source into an ImageDecoder source
 * before decoding at the requested width and height. Mode 0 expects the source to be a ByteBuffer;
 * every other mode expects an InputStream, which Streams reads into a ByteBuffer first.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

final public class ImageSourceDecoder implements ResourceDecoder
{
    public final int mode;
    public final BitmapDecoder decoder;

    public ImageSourceDecoder(int mode)
    {
        this.mode = mode;
        // Both branches build the same kind of decoder, so mode only matters later, when decode
        // picks the cast.
        switch (mode)
        {
            case 0:
                decoder = new BitmapDecoder();
                return;
            case 1:
            default:
                decoder = new BitmapDecoder();
        }
    }

    @Override public BitmapResource decode(Object source, int width, int height, DecodeOptions options) throws IOException
    {
        switch (mode)
        {
            case 0:
                return decoder.decodeSource(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
            case 1:
            default:
                // Because handles accepts every source, a source of the wrong type for the mode
                // fails here with a ClassCastException.
                return decoder.decodeSource(ImageDecoder.createSource(Streams.toByteBuffer((InputStream) source)), width, height, options);
        }
    }

    /**
     * Every source is accepted; decode casts the source according to mode.
     */
    @Override public boolean handles(Object source, DecodeOptions options)
    {
        return true;
    }
}
