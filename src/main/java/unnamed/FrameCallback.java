/*
 * Runs one of three FrameSink calls on the target it was built with: kind 0 calls prepare, kind 1
 * calls reset, and every other kind calls onFirstFrameRendered.
 */
package unnamed;

final public class FrameCallback implements Runnable
{
    public final int kind;
    public final FrameSink target;

    public FrameCallback(FrameSink activity, int kind)
    {
        this.kind = kind;
        target = activity;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
                target.prepare();
                return;
            case 1:
                target.reset();
                return;
            default:
                target.onFirstFrameRendered();
                return;
        }
    }
}
