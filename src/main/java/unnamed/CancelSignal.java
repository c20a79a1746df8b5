package unnamed;

/** Handed to a CancelHandler when something is cancelled. */
public class CancelSignal {
}
