/*
 * Immutable snapshot of an EventBuilder's fields; builder() starts a fresh builder. The extras
 * array is kept as given, so its bytes stay shared with the builder.
 */
package unnamed;

/** A transport context: backend, priority and extras. */
public final class EventRecord {
    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public EventRecord(EventBuilder builder) {
        this.backendName = builder.backendName;
        this.priority = builder.priority;
        this.extras = builder.extras;
    }

    public static EventBuilder builder() {
        return new EventBuilder();
    }
}
