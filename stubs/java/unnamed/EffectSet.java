// Stands in for media3's Transformer API (not served): the item's effects: audio effects and video effects.
package unnamed;

public final class EffectSet {
    public static final EffectSet DEFAULT = new EffectSet(AudioEffects.DEFAULT, br0.r);

    public final AudioEffects audio;
    public final br0 video;

    public EffectSet(AudioEffects audio, br0 video) {
        this.audio = audio;
        this.video = video;
    }
}
