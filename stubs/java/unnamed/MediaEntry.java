// Stands in for media3's Transformer API (not served): the media item; the export reads its local source.
package unnamed;

public final class MediaEntry {
    public final LocalSource localSource;

    public MediaEntry(String mediaId, ClipProperties clipping, LocalSource localSource, LiveSettings live,
            EntryMetadata metadata, RequestInfo request) {
        // Only the local source is kept, while media3 keeps every argument.
        this.localSource = localSource;
    }
}
