package unnamed;

/** A value a suspended call keeps across its resume; nothing reads it here. */
public final class ContinuationState {
}
