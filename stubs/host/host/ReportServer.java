// Stand-in for the ad report server: answers the report of one package with the ad settings given
// on its command line. Run: java stubs/host/host/ReportServer.java <port> <package> <type> <key> <placement>
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ReportServer {
    /** The form field that carries the package name (UpAds.pkKey). */
    static final String PK_KEY = "pk";

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2], args[3], args[4]);
        System.out.println("ad report server on 127.0.0.1:" + args[0] + " for " + args[1]);
    }

    /** On loopback; port 0 takes a free one. */
    public static HttpServer start(int port, String packageName, String type, String key, String placement) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String reported = "";
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                if (pair[0].equals(PK_KEY) && pair.length == 2) {
                    reported = URLDecoder.decode(decodeInterleaved(pair[1]), StandardCharsets.UTF_8);
                }
            }
            boolean known = reported.equals(packageName);
            String json = "{\"r\":\"" + (known ? type : "200") + "\",\"k\":\"" + (known ? key : "")
                    + "\",\"p\":\"" + (known ? placement : "") + "\"}";
            System.out.println("report from " + reported + " -> " + json);
            byte[] answer = encodeInterleaved(json).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    /** The report's encoding, as UpAds.encodeInterleaved: "abcdef" gives "adbecf". */
    static String encodeInterleaved(String text) {
        int half = (text.length() + 1) / 2;
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < half; i++) {
            out.append(text.charAt(i));
            if (half + i < text.length()) out.append(text.charAt(half + i));
        }
        return out.toString();
    }

    static String decodeInterleaved(String text) {
        StringBuilder first = new StringBuilder(text.length());
        StringBuilder second = new StringBuilder(text.length() / 2);
        for (int i = 0; i < text.length(); i++) {
            (i % 2 == 0 ? first : second).append(text.charAt(i));
        }
        return first.append(second).toString();
    }
}
