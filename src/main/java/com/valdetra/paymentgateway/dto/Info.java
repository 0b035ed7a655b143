/*
 * Mutable holder pairing a track id, kept as text, with a last balance and an account type.
 * PaymentService copies these values and parses trackId as a Long to find that track's newest
 * payment log.
 */
package com.valdetra.paymentgateway.dto;

public class Info {
    /**
     * Must hold a decimal number, because Long.parseLong in PaymentService throws
     * NumberFormatException otherwise.
     */
    private String trackId;
    private Double lastBalance;
    private String accountType;

    public Info(String trackId, Double lastBalance, String accountType) {
        this.trackId = trackId;
        this.lastBalance = lastBalance;
        this.accountType = accountType;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public Double getLastBalance() {
        return lastBalance;
    }

    public void setLastBalance(Double lastBalance) {
        this.lastBalance = lastBalance;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
