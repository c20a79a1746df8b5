// Stands in for media3's Transformer API (not served): the media item's local source (its uri).
package unnamed;

import android.net.Uri;

import java.util.List;

public final class LocalSource {
    public final Uri uri;
    public final long durationMs;

    public LocalSource(Uri uri, String mimeType, String cacheKey, List streamKeys, MediaFormatInfo subtitles,
            long durationMs) {
        // The other arguments are dropped here, while media3 keeps them.
        this.uri = uri;
        this.durationMs = durationMs;
    }
}
