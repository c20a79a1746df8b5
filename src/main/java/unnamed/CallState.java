/*
 * Process-wide static call fields, volatile so a reading thread sees the latest write made on
 * another thread.
 */
package unnamed;

import android.telecom.Connection;

/** The outgoing call placed through Telecom: its title, whether it is still wanted, and its connection. */
public final class CallState {
    public static volatile boolean sCallActive;
    public static volatile Connection sConnection;
    public static volatile String sTitle;
}
