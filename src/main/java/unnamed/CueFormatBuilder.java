package unnamed;

/**
 * Mutable fields filled one by one, then read by the CueFormat constructor.
 */
public final class CueFormatBuilder {
    public String sampleMimeType;
    public String codecs;
    public int cueBehavior;
    public long subsampleOffsetUs;
}
