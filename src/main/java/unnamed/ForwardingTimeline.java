/*
 * Wraps a Timeline and delegates every query to it, so a subclass changes only what it overrides.
 * Window navigation, window counts and the period count always come straight from the wrapped
 * timeline, keeping indices identical to the inner one. A subclass that overrides period or window
 * lookups therefore works within the same index ranges the wrapped timeline reports.
 */
package unnamed;

/**
 * Forwards every call to the wrapped timeline. Only getIndexOfPeriod, getPeriod, getUidOfPeriod and
 * getWindow can be overridden by subclasses, because the other methods are final.
 */
public abstract class ForwardingTimeline extends Timeline
{
    /**
     * Read live on each call, so any change inside the wrapped timeline shows through at once.
     */
    public final Timeline timeline;

    public ForwardingTimeline(Timeline timeline)
    {
        this.timeline = timeline;
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled)
    {
        return timeline.getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getIndexOfPeriod(Object uid)
    {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled)
    {
        return timeline.getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled)
    {
        return timeline.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds)
    {
        // Fills and returns the Period object the caller passed in; the wrapped timeline decides
        // what gets written into it.
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public final int getPeriodCount()
    {
        return timeline.getPeriodCount();
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode)
    {
        return timeline.getPreviousWindowIndex(windowIndex, repeatMode);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex)
    {
        return timeline.getUidOfPeriod(periodIndex);
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs)
    {
        // The Window object and the projection time pass through unchanged to the wrapped
        // timeline.
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public final int getWindowCount()
    {
        return timeline.getWindowCount();
    }
}
