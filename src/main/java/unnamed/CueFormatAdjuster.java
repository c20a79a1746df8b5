package unnamed;

import java.util.ArrayList;

public final class CueFormatAdjuster {
    public boolean enabled;
    /**
     * Only these seven codes pass addIfKnown. The loop bound there must match this array's length.
     */
    public static final int[] KNOWN_CODES = {8, 13, 11, 2, 0, 1, 7};
    public CueSupportChecker supportChecker;

    // Turns a supported format into a cues format; other formats are returned unchanged.
    public CueFormat adjustCueFormat(CueFormat format) {
        if (this.enabled && this.supportChecker.supportsFormat(format)) {
            CueFormatBuilder builder = format.toBuilder();
            String codecs = format.codecs;
            String adjustedSampleMimeType = MimeTypes.normalizeMimeType("application/x-media3-cues");
            builder.sampleMimeType = adjustedSampleMimeType;

            int selectionFlags = this.supportChecker.getCueBehavior(format);
            builder.cueBehavior = selectionFlags;
            // Example: sampleMimeType "a" with codecs "x" gives "a x". Null codecs gives just "a".
            String str = codecs != null ? " " + codecs : "";
            String str2 = format.sampleMimeType + str;
            builder.codecs = str2;
            builder.subsampleOffsetUs = Long.MAX_VALUE;
            return new CueFormat(builder);
        }
        return format;
    }

    public static void addIfKnown(int formatSupport, ArrayList supportChecks) {
        int index = -1;
        for (int i = 0; i < 7; ++i) {
            if (KNOWN_CODES[i] == formatSupport) {
                int j = i;
                index = j;
                break;
            }
        }

        // Known codes are added once each, in the order they are first seen.
        if (index != -1 && !supportChecks.contains(formatSupport)) {
            supportChecks.add(formatSupport);
        }
    }
}
