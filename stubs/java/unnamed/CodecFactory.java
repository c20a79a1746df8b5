// Stands in for media3's Transformer API (not served): the encoder factory.
package unnamed;

public final class CodecFactory {
    public final EncoderConfig config;

    public CodecFactory(EncoderConfig config) {
        this.config = config;
    }
}
