package unnamed;

/**
 * Two things share this name: the key of the dispatcher element (KEY), and the subtitle support
 * check a CueFormatAdjuster's caller hands in.
 */
public interface CueSupportChecker {
    ContextKey KEY = new ContextKey() {};

    boolean supportsFormat(CueFormat format);

    int getCueBehavior(CueFormat format);
}
