// Stands in for media3's Transformer API (not served): the audio effects (only the empty set is used).
package unnamed;

public final class AudioEffects {
    public static final AudioEffects DEFAULT = new AudioEffects();
}
