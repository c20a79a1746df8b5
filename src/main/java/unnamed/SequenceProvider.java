package unnamed;

/** Handed in: the source sequence of a OnceSequence. */
public interface SequenceProvider extends ItemSequence {
}
