/*
 * A Spring Boot test of CallPaymentService and VerifyPaymentService against a JDK HttpServer on a
 * loopback port. The server starts before the application context is built, and zibal.url is
 * pointed at it. Each handler records the JSON body posted to its path in a static map and replies
 * with a fixed body. The tests then compare what was posted and what came back. The merchant
 * "down" makes the server answer 500, which both services must surface as an UncheckedIOException.
 */
package com.valdetra.paymentgateway.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;
import com.valdetra.paymentgateway.dto.PaymentInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest
class GatewayServicesTest {
    /**
     * Keyed by path; each request to a path replaces the body recorded earlier, so every test
     * reads the map right after its own call.
     */
    private static final Map<String, JSONObject> received = new HashMap<>();
    private static HttpServer gateway;

    @Autowired
    private CallPaymentService callPaymentService;
    @Autowired
    private VerifyPaymentService verifyPaymentService;

    @DynamicPropertySource
    static void zibalUrl(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/v1/request", "{\"trackId\": 7001, \"result\": 100}");
        answer("/v1/verify", "{\"result\": 202, \"message\": \"not paid\"}");
        gateway.start();
        // The base ends at /v1, and the services must append /request and /verify to reach the two
        // handlers.
        registry.add("zibal.url", () -> "http://127.0.0.1:" + gateway.getAddress().getPort() + "/v1");
    }

    private static void answer(String path, String json) {
        gateway.createContext(path, exchange -> {
            received.put(path, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The status is chosen by the merchant just recorded: "down" gets 500, every other
            // merchant gets 200, each with a fixed Content-Length.
            exchange.sendResponseHeaders(received.get(path).getString("merchant").equals("down") ? 500 : 200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
    }

    @AfterAll
    static void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        gateway.stop(0);
    }

    @Test
    void requestPostsThePaymentAndReturnsTheTrackId() {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setMerchant("zibal");
        paymentInfo.setAmount(15000.0);
        paymentInfo.setCallbackUrl("http://127.0.0.1/callback");
        paymentInfo.setMobile("09120000000");
        paymentInfo.setSms(true);
        assertEquals(7001L, callPaymentService.httpPostPaymentRequest(paymentInfo).getLong("trackId"));
        // The request post sends amount as a number and the boolean flags as strings; linkToPay
        // appears as "false" even though it was never set.
        assertEquals(Map.of("merchant", "zibal", "amount", 15000, "callbackUrl", "http://127.0.0.1/callback",
                "mobile", "09120000000", "linkToPay", "false", "sms", "true"), received.get("/v1/request").toMap());
    }

    @Test
    void verifyPostsTheTrackIdAndAddsItToTheAnswer() {
        JSONObject result = verifyPaymentService.httpPostVerificationRequest("zibal", 7001L);
        // The verify post sends the trackId as the string "7001", not as a number.
        assertEquals(Map.of("merchant", "zibal", "trackId", "7001"), received.get("/v1/verify").toMap());
        // The service adds the trackId it was given, as the Long 7001, to the gateway's answer.
        assertEquals(Map.of("result", 202, "message", "not paid", "trackId", 7001L), result.toMap());
    }

    @Test
    void gatewayErrorsAreThrownWithTheirCause() {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setMerchant("down");
        paymentInfo.setAmount(15000.0);
        // The handler replies 500 because the merchant is "down", and both services must turn that
        // into an UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> callPaymentService.httpPostPaymentRequest(paymentInfo));
        assertThrows(UncheckedIOException.class, () -> verifyPaymentService.httpPostVerificationRequest("down", 7001L));
    }
}
