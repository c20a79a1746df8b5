/*
 * Immutable subtitle format values copied from a CueFormatBuilder; toBuilder copies them back, so
 * a caller can change one field and build a new CueFormat without altering this one.
 */
package unnamed;

public final class CueFormat {
    public final String sampleMimeType;
    public final String codecs;
    public final int cueBehavior;
    public final long subsampleOffsetUs;

    public CueFormat(CueFormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
        this.codecs = builder.codecs;
        this.cueBehavior = builder.cueBehavior;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
    }

    public CueFormatBuilder toBuilder() {
        CueFormatBuilder builder = new CueFormatBuilder();
        builder.sampleMimeType = sampleMimeType;
        builder.codecs = codecs;
        builder.cueBehavior = cueBehavior;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        return builder;
    }
}
