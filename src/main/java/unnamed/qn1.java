package unnamed;

import android.graphics.Bitmap;

/** A decoded image resource. */
public final class qn1 {
    public final Bitmap bitmap;

    public qn1(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
