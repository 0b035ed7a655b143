/*
 * Asks the endpoint configured as zibal.url to verify a payment for a merchant and trackId, and
 * returns the parsed JSON reply with trackId added. The request is posted and read over an
 * HttpURLConnection in the same way as in CallPaymentService, and IOException becomes
 * UncheckedIOException.
 */
package com.valdetra.paymentgateway.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class VerifyPaymentService {
    @Value("${zibal.url}")
    private String zibalUrl;

    public JSONObject httpPostVerificationRequest(String merchant, Long trackId) {
        StringBuilder response = null;
        try {
            URL url = new URL(zibalUrl + "/verify");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json; utf-8");
            con.setRequestProperty("Accept", "application/json");
            con.setDoOutput(true);

            // %d formats trackId as a number but the quotes around it send a JSON string such as
            // "12345"; a null trackId is sent as "null".
            String jsonInputString = String.format("{\"merchant\": \"%1$s\",\n" +
                    "\"trackId\": \"%2$d\"}", merchant, trackId);

            try (OutputStream os = con.getOutputStream()) {
                byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }

            // An HTTP status of 400 or above makes getInputStream throw, so the caller gets
            // UncheckedIOException.
            try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                response = new StringBuilder();
                String responseLine;
                while ((responseLine = br.readLine()) != null) {
                    response.append(responseLine.trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        assert response != null;
        JSONObject result = new JSONObject(response.toString());
        // Overwrites any trackId the reply carried, so the caller gets back the Long it passed in.
        result.put("trackId", trackId);
        return result;
    }
}
