package unnamed;

/** Handed in: a timeline window, filled by i62.m. */
public class h62 {
}
