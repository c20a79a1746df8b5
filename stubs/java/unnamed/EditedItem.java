// Stands in for media3's Transformer API (not served): the item to export.
package unnamed;

public final class EditedItem {
    public final MediaEntry mediaEntry;

    public EditedItem(EditedItemBuilder builder) {
        // Keeps only the media entry, dropping the builder's other settings, which media3's
        // EditedMediaItem keeps.
        this.mediaEntry = builder.mediaEntry;
    }
}
