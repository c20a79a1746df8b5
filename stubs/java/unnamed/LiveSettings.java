// Stands in for media3's Transformer API (not served): the media item's live settings (none are set here).
package unnamed;

public final class LiveSettings {
    public LiveSettings(LiveSettingsBuilder builder) {
    }
}
