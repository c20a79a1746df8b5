package unnamed;

/** Decode options; the decoders here read none. */
public final class DecodeOptions {
}
