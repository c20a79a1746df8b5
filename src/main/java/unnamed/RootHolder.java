package unnamed;

/** The root folder created for an extracted zip; null until the first entry creates it. */
public final class RootHolder {
    public Object root;
}
