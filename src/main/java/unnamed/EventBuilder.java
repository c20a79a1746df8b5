package unnamed;

/**
 * Mutable fields for an EventRecord; reassigning them later doesn't affect records already built.
 */
public final class EventBuilder {
    public String backendName;
    public Priority priority;
    public byte[] extras;

    public void setBackendName(String backendName) {
        this.backendName = backendName;
    }

    public EventRecord build() {
        return new EventRecord(this);
    }
}
