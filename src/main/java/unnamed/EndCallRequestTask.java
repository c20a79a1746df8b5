/*
 * Runnable whose four untyped slots mean different things per kind, so each case casts them back
 * before use. Kind 3 does blocking network I/O on the current thread, which Android forbids on the
 * main thread; kind 8 reaches the default branch.
 */
package unnamed;

import android.app.Service;
import android.os.Handler;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * kind 3 (service, url, headers, main handler) POSTs to the end URL with the headers, then stops
 * the service on the main handler whatever the outcome. kind 8 (sink, code, message, details)
 * answers the sink with an error.
 */
public final class EndCallRequestTask implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public EndCallRequestTask(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                Service service = (Service) a;
                try {
                    // The cast assumes an http or https URL; another scheme throws
                    // ClassCastException, which the catch below logs.
                    HttpURLConnection connection = (HttpURLConnection) new URL((String) b).openConnection();
                    connection.setRequestMethod("POST");
                    // Ten-second connect and read timeouts bound how long a stalled server can
                    // delay stopping the service.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Keys and values go through String.valueOf, so a null becomes the text
                    // "null".
                    for (Object e : ((Map) c).entrySet()) {
                        Map.Entry entry = (Map.Entry) e;
                        connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                    // Enabling output and closing the stream at once sends the POST with an empty
                    // body.
                    connection.setDoOutput(true);
                    connection.getOutputStream().close();
                    // getResponseCode is what waits for the server's reply; the code is only
                    // logged and never checked.
                    Log.i("CallService", "End call: HTTP " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.w("CallService", "End call request failed", e);
                }
                ((Handler) d).post(service::stopSelf);
                return;
            }
            // Every kind other than 3 lands here, treating a as a MessageSink and b and c as
            // Strings.
            default:
                ((MessageSink) a).error((String) b, (String) c, d);
        }
    }
}
