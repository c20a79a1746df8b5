/*
 * Prefix checks are case-sensitive, so pass types through normalizeMimeType first: "Video/mp4"
 * only matches isVideo after lowering.
 */
package unnamed;

import java.util.Locale;

public final class MimeTypes {
    // MIME types compare in lower case.
    public static String normalizeMimeType(String mimeType) {
        return mimeType.toLowerCase(Locale.ROOT);
    }

    public static boolean isAudio(String mimeType) {
        return mimeType.startsWith("audio/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType.startsWith("video/");
    }
}
