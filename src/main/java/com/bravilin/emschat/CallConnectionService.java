/*
 * Supplies Telecom with the connection for an outgoing self-managed call, driven by the shared
 * CallState fields that MainActivity.placeCall sets before placing the call. A request is refused
 * with a failed connection unless sCallActive is set; otherwise a VoIP connection is built, marked
 * active and stored in CallState.sConnection, where this service's failure callback or
 * CallService.endCall later finds it to disconnect and destroy it.
 */
package com.bravilin.emschat;

import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import unnamed.CallState;
import unnamed.VoipConnection;

/**
 * ConnectionService cho cuộc gọi VoIP tự quản lý (self-managed) của app.
 */
public final class CallConnectionService extends ConnectionService {
    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle connectionManagerPhoneAccount,
                                                 ConnectionRequest request) {
        // Không còn cuộc gọi đang chờ -> trả Connection thất bại.
        if (!CallState.sCallActive) {
            // sCallActive is cleared by endCall and by the failure callback below, so a request
            // arriving after either of them is refused.
            Connection failed = Connection.createFailedConnection(
                    new DisconnectCause(DisconnectCause.LOCAL));
            return failed;
        }
        VoipConnection connection = new VoipConnection();
        // Matches the CAPABILITY_SELF_MANAGED account that placeCall registers.
        connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
        connection.setConnectionCapabilities(Connection.CAPABILITY_HOLD
                | Connection.CAPABILITY_SUPPORT_HOLD);
        connection.setAudioModeIsVoip(true);
        // A null request leaves the address null.
        connection.setAddress(request != null ? request.getAddress() : null,
                TelecomManager.PRESENTATION_ALLOWED);
        connection.setCallerDisplayName(CallState.sTitle, TelecomManager.PRESENTATION_ALLOWED);
        // Goes straight to active, with no dialing state.
        connection.setActive();
        CallState.sConnection = connection;
        return connection;
    }

    @Override
    public void onCreateOutgoingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount,
                                                 ConnectionRequest request) {
        // Cleared first so a later request is refused.
        CallState.sCallActive = false;
        Connection connection = CallState.sConnection;
        if (connection == null) {
            return;
        }
        // Detached before teardown, in the same order CallService.endCall uses.
        CallState.sConnection = null;
        connection.setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
        connection.destroy();
    }
}
