/*
 * Turns formats that the supportChecker accepts into a cues format, and keeps a deduplicated list
 * of recognised support codes. adjustCueFormat runs only while enabled is true. addIfKnown is a
 * static helper that works independently of any instance.
 */
package unnamed;

import java.util.ArrayList;

public final class CueFormatAdjuster {
    public boolean enabled;
    /**
     * Only these seven codes pass addIfKnown.
     */
    public static final int[] KNOWN_CODES = {8, 13, 11, 2, 0, 1, 7};
    public CueSupportChecker supportChecker;

    // Turns a supported format into a cues format; other formats are returned unchanged.
    public CueFormat adjustCueFormat(CueFormat format) {
        // The condition short-circuits, so supportChecker is not called while enabled is false.
        if (this.enabled && this.supportChecker.supportsFormat(format)) {
            CueFormatBuilder builder = format.toBuilder();
            String codecs = format.codecs;
            builder.sampleMimeType = MimeTypes.normalizeMimeType("application/x-media3-cues");

            builder.cueBehavior = this.supportChecker.getCueBehavior(format);
            // The original sample MIME type is kept at the front of codecs, with any old codecs
            // after a space. For example, "text/vtt" with codecs "x" becomes "text/vtt x", and
            // with null codecs it becomes "text/vtt".
            builder.codecs = format.sampleMimeType + (codecs != null ? " " + codecs : "");
            builder.subsampleOffsetUs = Long.MAX_VALUE;
            return new CueFormat(builder);
        }
        return format;
    }

    /**
     * Scans KNOWN_CODES in a linear search. A value is added only if it is one of those codes and
     * is not already in the list, so the list never holds duplicates. For example, 8 is added once
     * and 3 is ignored.
     */
    public static void addIfKnown(int formatSupport, ArrayList supportChecks) {
        int index = -1;
        for (int i = 0; i < KNOWN_CODES.length; ++i) {
            if (KNOWN_CODES[i] == formatSupport) {
                index = i;
                break;
            }
        }

        if (index != -1 && !supportChecks.contains(formatSupport)) {
            supportChecks.add(formatSupport);
        }
    }
}
