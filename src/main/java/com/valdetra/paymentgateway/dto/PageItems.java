/*
 * A mutable bean for one row of a user's transaction history. Each field has a plain getter and
 * setter with no checks, so any field left unset stays null. PaginatedList carries these rows, and
 * PaymentServiceTest reads them back as built by PaymentService.
 */
package com.valdetra.paymentgateway.dto;

import java.time.LocalDateTime;

public class PageItems {
    private String gateway;
    /**
     * In the tests this is copied from the Info passed in (1.5, 2.5, 9.0), not summed from logged
     * amounts.
     */
    private Double lastBalance;
    private String situation;
    /**
     * A String here, while PaymentLog and PaymentEntity hold trackId as a Long; the tests compare
     * it with "21".
     */
    private String trackId;
    private Double amount;
    private String type;
    private LocalDateTime time;

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public Double getLastBalance() {
        return lastBalance;
    }

    public void setLastBalance(Double lastBalance) {
        this.lastBalance = lastBalance;
    }

    /**
     * The tests expect "successful" or "unsuccessful", taken from the newest logged step.
     */
    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LocalDateTime getTime() {
        return time;
    }

    public void setTime(LocalDateTime time) {
        this.time = time;
    }
}
