package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;

/**
 * Turns an ImageDecoder source into a BitmapResource, resizing during decode rather than scaling
 * afterwards; the options argument is never read.
 */
public final class BitmapDecoder {
    // Decodes at the requested size; a decode error throws rather than giving a partial image.
    public BitmapResource decodeSource(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        return new BitmapResource(ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
            // Set inside the header callback, which runs before any pixels are decoded.
            decoder.setTargetSize(width, height);
            decoder.setOnPartialImageListener(new NoOpPartialImageListener());
        }));
    }
}
