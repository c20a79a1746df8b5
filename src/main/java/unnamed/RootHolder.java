/*
 * Carries one mutable folder Uri shared by the steps of one extraction.
 */
package unnamed;

import android.net.Uri;

/** The root folder created for an extracted zip; null until the first entry creates it. */
public final class RootHolder {
    public Uri root;
}
