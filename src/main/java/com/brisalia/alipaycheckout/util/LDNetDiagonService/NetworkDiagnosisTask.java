/*
 * The runnable from createRunnable runs the checks in order: DNS, then ping through PingUtil, then
 * a TCP connect to the first resolved address. Every result line reaches the TextView through the
 * activity's UI thread. A failed lookup ends the run early.
 */
package com.brisalia.alipaycheckout.util.LDNetDiagonService;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.brisalia.alipaycheckout.util.PingUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Diagnoses the way to one host and writes each finding as a line: the addresses its name
 * resolves to, the ping round trip, and how long a TCP connection to its port takes.
 */
public class NetworkDiagnosisTask extends DiagnosisTask {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private final Activity activity;
    private final String domain;

    public NetworkDiagnosisTask(Activity activity, String domain, TextView text) {
        super(domain, text);
        this.activity = activity;
        this.domain = domain;
    }

    public void startDiagnosis() {
        start();
    }

    /**
     * Posts each line to the UI thread, where views may be changed, and ends it with a newline.
     */
    private void append(String line) {
        activity.runOnUiThread(new AppendTextRunnable(line + "\n"));
    }

    @Override
    public Runnable createRunnable() {
        return () -> {
            Uri uri = Uri.parse(domain.contains("://") ? domain : "https://" + domain);
            String host = uri.getHost();
            int port = uri.getPort() > 0 ? uri.getPort() : ("http".equals(uri.getScheme()) ? 80 : 443);
            append("Diagnosis: " + domain);
            InetAddress[] addresses;
            try {
                long start = System.currentTimeMillis();
                addresses = InetAddress.getAllByName(host);
                StringBuilder ips = new StringBuilder();
                for (InetAddress address : addresses) {
                    ips.append(ips.length() == 0 ? "" : ", ").append(address.getHostAddress());
                }
                append("DNS " + host + ": " + ips + " (" + (System.currentTimeMillis() - start) + " ms)");
            } catch (Exception e) {
                append("DNS " + host + ": failed, " + e.getMessage());
                // Without resolved addresses the TCP step has no target, so nothing after the DNS
                // line is run.
                return;
            }
            // Passes the original domain string rather than host; -1 means no round-trip time
            // could be read and prints as "no answer".
            int rtt = PingUtil.getRtt(domain);
            append("Ping: " + (rtt < 0 ? "no answer" : rtt + " ms"));
            // try-with-resources closes the socket whether or not it connected; the connect gives
            // up after CONNECT_TIMEOUT_MS.
            try (Socket socket = new Socket()) {
                long start = System.currentTimeMillis();
                socket.connect(new InetSocketAddress(addresses[0], port), CONNECT_TIMEOUT_MS);
                append("TCP " + addresses[0].getHostAddress() + ":" + port + ": connected in "
                        + (System.currentTimeMillis() - start) + " ms");
            } catch (Exception e) {
                append("TCP " + addresses[0].getHostAddress() + ":" + port + ": failed, " + e.getMessage());
            }
            append("Done.");
        };
    }
}
