/*
 * Loops that hand each list entry, in list order, to a Destination with one shared time; an empty
 * list makes no calls.
 */
package unnamed;

import java.util.List;

public final class Dispatchers {
    public static void dispatchPrimary(long now, Destination dest, List outputs) {
        for (Object output : outputs) dest.primary(now, output);
    }

    public static void dispatchSecondary(long now, Destination dest, List outputs) {
        for (Object output : outputs) dest.secondary(now, output);
    }
}
