/*
 * Posts a payment request to the endpoint configured as zibal.url and returns the parsed JSON
 * reply. The body is built by string formatting from a PaymentInfo and sent over an
 * HttpURLConnection. The reply's lines are joined into one string before parsing. Any IOException
 * is rethrown as UncheckedIOException.
 */
package com.valdetra.paymentgateway.service;

import com.valdetra.paymentgateway.dto.PaymentInfo;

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
public class CallPaymentService {
    /**
     * Base URL, with "/request" appended on each call.
     */
    @Value("${zibal.url}")
    private String zibalUrl;

    public JSONObject httpPostPaymentRequest(PaymentInfo paymentInfo) {
        StringBuilder response = null;
        try {
            URL url = new URL(zibalUrl + "/request");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json; utf-8");
            con.setRequestProperty("Accept", "application/json");
            con.setDoOutput(true);

            // Amount goes out as a whole number through longValue, so 1500.9 is sent as 1500;
            // linkToPay and sms are sent as the quoted strings "true" or "false", not as JSON
            // booleans.
            String jsonInputString = String.format("{\"merchant\": \"%1$s\",\n" +
                    "\"amount\": %2$d,\n" +
                    "\"callbackUrl\": \"%3$s\",\n" +
                    "\"mobile\": \"%4$s\",\n" +
                    "\"linkToPay\": \"%5$b\",\n" +
                    "\"sms\": \"%6$b\"}", paymentInfo.getMerchant(), paymentInfo.getAmount().longValue(), paymentInfo.getCallbackUrl(), paymentInfo.getMobile(), paymentInfo.isLinkToPay(), paymentInfo.isSms());

            try (OutputStream os = con.getOutputStream()) {
                byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }

            // For HTTP status 400 and above, getInputStream throws IOException, so an error reply
            // reaches the caller as UncheckedIOException rather than as parsed JSON.
            try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                response = new StringBuilder();
                String responseLine;
                while ((responseLine = br.readLine()) != null) {
                    // Each line is trimmed and appended with no separator before parsing.
                    response.append(responseLine.trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        assert response != null;
        // Throws JSONException if the body is not a JSON object.
        return new JSONObject(response.toString());
    }
}
