package unnamed;

import java.util.Locale;

public final class MimeTypes {
    // MIME types compare in lower case.
    public static String n(String mimeType) {
        return mimeType.toLowerCase(Locale.ROOT);
    }

    public static boolean i(String mimeType) {
        return mimeType.startsWith("audio/");
    }

    public static boolean m(String mimeType) {
        return mimeType.startsWith("video/");
    }
}
