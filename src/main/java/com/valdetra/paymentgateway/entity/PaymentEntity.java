/*
 * A JPA entity for one stored payment step, with the same fields as PaymentLog plus a generated
 * id. PaymentService writes these rows, and findLog reads a single row back by its trackId and
 * step pair.
 */
package com.valdetra.paymentgateway.entity;

import java.time.LocalDateTime;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

@Entity
public class PaymentEntity {
    @Id
    @GeneratedValue
    private Long id;
    /**
     * No field carries column constraints, so every column defaults to nullable.
     */
    private Integer result;
    private Double amount;
    private Boolean success;
    private Long trackId;
    private String orderId;
    private Integer status;
    private LocalDateTime logTime;
    private String paidAt;
    /**
     * This is the lookup key with trackId: in the tests, a trackId stored only under
     * GETTRACKIDSTEP is not found under VERIFYSTEP.
     */
    private Byte step;
    private String transactionId;
    private String gateway;

    /**
     * Returns null for an entity that has not yet been persisted.
     */
    public Long getId() {
        return id;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Long getTrackId() {
        return trackId;
    }

    public void setTrackId(Long trackId) {
        this.trackId = trackId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public LocalDateTime getLogTime() {
        return logTime;
    }

    public void setLogTime(LocalDateTime logTime) {
        this.logTime = logTime;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public Byte getStep() {
        return step;
    }

    public void setStep(Byte step) {
        this.step = step;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}
