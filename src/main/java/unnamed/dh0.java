package unnamed;

/**
 * Forwards every call to the wrapped b. Only b, f, l and m can be overridden by subclasses,
 * because the other methods are final.
 */
public abstract class dh0 extends i62
{
    public final i62 b;

    public dh0(i62 b)
    {
        this.b = b;
    }

    @Override
    public final int a(boolean flag)
    {
        return b.a(flag);
    }

    @Override
    public int b(Object item)
    {
        return b.b(item);
    }

    @Override
    public final int c(boolean flag)
    {
        return b.c(flag);
    }

    @Override
    public final int e(int index, int mode, boolean flag)
    {
        return b.e(index, mode, flag);
    }

    @Override
    public g62 f(int index, g62 target, boolean flag)
    {
        return b.f(index, target, flag);
    }

    @Override
    public final int h()
    {
        return b.h();
    }

    @Override
    public final int k(int index, int mode)
    {
        return b.k(index, mode);
    }

    @Override
    public Object l(int index)
    {
        return b.l(index);
    }

    @Override
    public h62 m(int index, h62 target, long value)
    {
        return b.m(index, target, value);
    }

    @Override
    public final int o()
    {
        return b.o();
    }
}
