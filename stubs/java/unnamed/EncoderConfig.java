// Stands in for media3's Transformer API (not served): the encoder factory's configuration.
package unnamed;

import android.content.Context;

public final class EncoderConfig {
    public final Context context;
    public EncoderSettings settings;

    public EncoderConfig(Context context, int kind) {
        this.context = context;
    }
}
