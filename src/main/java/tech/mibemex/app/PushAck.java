/*
 * Sends a delivery acknowledgement for a push payload to the server as a form-encoded POST on a
 * new background thread. The messaging callback returns without waiting on the network.
 */
package tech.mibemex.app;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class PushAck {
    private static final String ENDPOINT = "https://pushapp.example/api/api.php?action=push_ack";

    /**
     * Best-effort delivery ack: POSTs the data-only {@code delivery_id}/{@code ack}
     * to the server on a plain background thread. Fire-and-forget: failures are
     * swallowed.
     */
    public static void received(Map<String, String> d) {
        if (d == null) return;
        String deliveryId = d.get("delivery_id");
        String ack = d.get("ack");
        // Both delivery_id and ack are required; if either is missing or empty, nothing is sent.
        if (deliveryId == null || deliveryId.isEmpty() || ack == null || ack.isEmpty()) return;

        new Thread(() -> {
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection)
                    new URL(System.getProperty("mibemex.pushAck.endpoint", ENDPOINT)).openConnection();
                // Each timeout is 5000 ms, so a stalled server holds the thread for about that
                // long per phase before the exception is swallowed.
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String body = "delivery_id=" + URLEncoder.encode(deliveryId, "UTF-8")
                    + "&ack=" + URLEncoder.encode(ack, "UTF-8")
                    + "&event=received";
                try (OutputStream os = con.getOutputStream()) {
                    os.write(body.getBytes("UTF-8"));
                }
                con.getResponseCode(); // drain/force the request; result ignored
            } catch (Exception ignored) {
            } finally {
                if (con != null) con.disconnect();
            }
        }, "push-ack").start();
    }
}
