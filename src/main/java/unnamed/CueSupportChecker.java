/*
 * Answers whether a cue format is supported and which cue behavior applies.
 */
package unnamed;

/** The subtitle support check a CueFormatAdjuster's caller hands in. */
public interface CueSupportChecker {
    boolean supportsFormat(CueFormat format);

    int getCueBehavior(CueFormat format);
}
