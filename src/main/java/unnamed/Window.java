package unnamed;

/** Handed in: a timeline window, filled by Timeline.getWindow. */
public class Window {
}
