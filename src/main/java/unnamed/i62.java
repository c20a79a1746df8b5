package unnamed;

/** Handed in: a timeline. */
public abstract class i62 {
    public abstract int a(boolean flag);

    public abstract int b(Object item);

    public abstract int c(boolean flag);

    public abstract int e(int index, int mode, boolean flag);

    public abstract g62 f(int index, g62 target, boolean flag);

    public abstract int h();

    public abstract int k(int index, int mode);

    public abstract Object l(int index);

    public abstract h62 m(int index, h62 target, long value);

    public abstract int o();
}
