package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;

public final class BitmapDecoder {
    // Decodes at the requested size; a decode error throws rather than giving a partial image.
    public qn1 decodeSource(ImageDecoder.Source source, int width, int height, sc1 options) throws IOException {
        return new qn1(ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
            decoder.setTargetSize(width, height);
            decoder.setOnPartialImageListener(new NoOpPartialImageListener());
        }));
    }
}
