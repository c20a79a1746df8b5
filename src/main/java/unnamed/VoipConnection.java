package unnamed;

import android.telecom.Connection;

/** The self-managed Telecom connection of an app call. */
public final class VoipConnection extends Connection {
}
