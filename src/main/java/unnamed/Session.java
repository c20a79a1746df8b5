/*
 * Wraps a list of outputs, kept as the same list that was passed in.
 */
package unnamed;

import java.util.List;

public final class Session {
    public final List outputs;

    public Session(List outputs) {
        this.outputs = outputs;
    }
}
