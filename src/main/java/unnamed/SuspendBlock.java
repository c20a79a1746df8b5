package unnamed;

import kotlin.jvm.functions.Function1;

/** A suspending block taking its continuation; handed in by the caller. */
public interface SuspendBlock extends Function1 {
}
