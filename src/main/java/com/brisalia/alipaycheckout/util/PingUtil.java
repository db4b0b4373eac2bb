/*
 * Measures round-trip time to a host by running the system ping command and reading the first
 * time= value in its output. pingRtt takes the host from a URI string, builds the command, runs it
 * through execCommand and rounds the matched milliseconds to an int. getRtt is pingRtt with one
 * packet and a 100-second deadline.
 */
package com.brisalia.alipaycheckout.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtil {

    /**
     * Captures the number after "time=", e.g. "time=23.6 ms" gives "23.6" and "time=0.8 ms" gives
     * "0.8".
     */
    private static final String PATTERN_DELAY = "time=(\\d+\\.?\\d*)";
    private static final String DEFAULT_PATTERN = PATTERN_DELAY;

    // 返回RTT时间
    public static int getRtt(String domain) {
        return pingRtt(domain, 1, 100);
    }

    // ping域名
    public static int pingRtt(String domain, int pingCount, int deadlineOfSeconds) {
        // -1 is returned for every failure: no host, no output, or no match.
        int rtt = -1;

        final String host = getHost(domain);
        if (TextUtils.isEmpty(host)) {
            Logger.error("getRTT domain is empty");
            return rtt;
        }

        final String command = buildPingCommand(pingCount, deadlineOfSeconds, host);
        final String pingString = execCommand(command);
        Logger.debug("getRTT " + pingString);
        if (!TextUtils.isEmpty(pingString)) {
            try {
                // 匹配模式
                Pattern pattern = Pattern.compile(escapeRegex(DEFAULT_PATTERN),
                        Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(pingString);
                if (matcher.find()) {
                    Logger.error(matcher.group());
                    // Parsed as a float, then rounded: "time=23.6 ms" returns 24, and only the
                    // first reply's time is used.
                    return Math.round(Float.valueOf(matcher.group(1)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.error("getRTT pingString error");
        return rtt;
    }

    public static String escapeRegex(String input) {
        if (TextUtils.isEmpty(input)) {
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (input.contains(key)) {
                    input = input.replace(key, "\\" + key);
                }
            }
        }
        return input;
    }

    public static String getHost(String domain) {
        String host = null;
        try {
            // URI.create throws IllegalArgumentException on malformed input, which is caught here,
            // so the result is null.
            host = URI.create(domain).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Runtime.exec splits the command on whitespace and runs it without a shell. The method
     * returns stdout with "\n" after each line, or null on an IOException; stderr is not read.
     */
    public static String execCommand(String command) {
        StringBuilder output = new StringBuilder();

        Process process = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            inputStream = process.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // Reads until the process closes stdout, so the call blocks for as long as ping runs.
            while ((line = bufferedReader.readLine()) != null) {
                output.append(line).append("\n");
            }

            bufferedReader.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            output = null;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (process != null) {
                    // Ends the process if it is still alive, for example after a read error.
                    process.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return output == null ? null : output.toString();
    }

    private static String buildPingCommand(int pingCount, int deadlineOfSeconds, String host) {
        // Builds e.g. "ping -c 1 -w 100 example.com".
        return "ping -c " + pingCount + " -w " + deadlineOfSeconds + " " + host;
    }

}
