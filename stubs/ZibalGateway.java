// A plain stand-in for the Zibal payment gateway, for running the service on this machine: it is not the
// real gateway. `java stubs/ZibalGateway.java PORT` serves POST /v1/request and /v1/verify on 127.0.0.1.
// A request gets a new trackId (result 100); a verify of an issued trackId is answered unpaid (result 202),
// of any other trackId refused (result 203). It never answers paid.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZibalGateway {
    private static final AtomicLong nextTrackId = new AtomicLong(1000);
    private static final Set<Long> issued = ConcurrentHashMap.newKeySet();
    private static final Pattern TRACK_ID = Pattern.compile("\"trackId\"\\s*:\\s*\"?(\\d+)");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/v1/request", exchange -> {
            long trackId = nextTrackId.incrementAndGet();
            issued.add(trackId);
            answer(exchange, "{\"trackId\": " + trackId + ", \"result\": 100, \"message\": \"success\"}");
        });
        server.createContext("/v1/verify", exchange -> {
            Matcher m = TRACK_ID.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean known = m.find() && issued.contains(Long.parseLong(m.group(1)));
            answer(exchange, known ? "{\"result\": 202, \"message\": \"not paid\"}"
                    : "{\"result\": 203, \"message\": \"trackId is invalid\"}");
        });
        server.start();
        System.out.println("Zibal stand-in on http://127.0.0.1:" + args[0] + "/v1");
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
