// Stands in for media3's Transformer API (not served): the media item's options (only made, never set).
package unnamed;

public final class ItemOptions {
}
