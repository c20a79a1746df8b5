package unnamed;

/** Handed in: a timeline period, filled by Timeline.getPeriod. */
public class Period {
}
