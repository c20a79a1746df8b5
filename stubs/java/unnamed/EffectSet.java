// Stands in for media3's Transformer API (not served): the item's effects: audio effects and video effects.
package unnamed;

import com.google.common.collect.ImmutableList;

public final class EffectSet {
    public static final EffectSet DEFAULT = new EffectSet(AudioEffects.DEFAULT, ImmutableList.of());

    public final AudioEffects audio;
    public final ImmutableList video;

    public EffectSet(AudioEffects audio, ImmutableList video) {
        this.audio = audio;
        this.video = video;
    }
}
