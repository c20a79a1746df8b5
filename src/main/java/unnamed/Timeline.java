/*
 * Describes a timeline as windows and periods addressed by index, with periods also found through
 * their uid. getWindow and getPeriod fill the holder object passed in. Next and previous window
 * lookups follow the given repeat mode, and also the shuffle flag where one is taken.
 */
package unnamed;

/** Handed in: a timeline. */
public abstract class Timeline {
    public abstract int getFirstWindowIndex(boolean shuffleModeEnabled);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract int getLastWindowIndex(boolean shuffleModeEnabled);

    public abstract int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled);

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getPeriodCount();

    public abstract int getPreviousWindowIndex(int windowIndex, int repeatMode);

    public abstract Object getUidOfPeriod(int periodIndex);

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract int getWindowCount();
}
