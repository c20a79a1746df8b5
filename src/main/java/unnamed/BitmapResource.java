/*
 * Wraps a decoded Bitmap so decoders can return it as one resource value.
 */
package unnamed;

import android.graphics.Bitmap;

/** A decoded image resource. */
public final class BitmapResource {
    public final Bitmap bitmap;

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
