// Stands in for media3's Transformer API (not served): the video encoder settings; only the bitrate is kept.
package unnamed;

public final class EncoderSettings {
    public final int bitrate;

    public EncoderSettings(int bitrate, int bitrateMode, int profile, int level, float quality, int maxBFrames,
            int operatingRate, long repeatFrameUs, int priority, int iFrameInterval, int colorFormat) {
        // Only the bitrate is kept here, while media3 keeps every setting.
        this.bitrate = bitrate;
    }
}
