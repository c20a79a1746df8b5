package unnamed;

/** Handed in: a timeline period, filled by i62.f. */
public class g62 {
}
