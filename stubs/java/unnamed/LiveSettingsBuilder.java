// Stands in for media3's Transformer API (not served): the live settings builder (none are set here).
package unnamed;

public final class LiveSettingsBuilder {
}
