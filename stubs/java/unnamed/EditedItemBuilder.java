// Stands in for media3's Transformer API (not served): the builder of the item to export.
package unnamed;

import com.google.common.collect.ImmutableList;

public final class EditedItemBuilder {
    public MediaEntry mediaEntry;
    public long durationUs;
    public int frameRate;
    public ImmutableList options;
    public boolean removeAudio;
    public EffectSet effects;
}
