/*
 * Partial-image listener that returns false for every decode error, so ImageDecoder fails the
 * decode instead of returning a partial image.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class NoOpPartialImageListener implements ImageDecoder.OnPartialImageListener {
    public final boolean onPartialImage(ImageDecoder.DecodeException it) {
        return false;
    }
}
