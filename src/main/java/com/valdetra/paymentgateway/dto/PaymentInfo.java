/*
 * A request bean for a gateway payment. GatewayServicesTest shows every field posted as JSON to
 * /v1/request, with amount 15000.0 arriving as the integer 15000 and the two flags as the strings
 * "true" and "false".
 */
package com.valdetra.paymentgateway.dto;

public class PaymentInfo {
    private String merchant;
    /**
     * A boxed Double, so it is null until it is set.
     */
    private Double amount;
    private String callbackUrl;
    private String mobile;
    /**
     * Primitive flags default to false, so a request that never sets linkToPay or sms still posts
     * "false".
     */
    private boolean linkToPay;
    private boolean sms;

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isLinkToPay() {
        return linkToPay;
    }

    public void setLinkToPay(boolean linkToPay) {
        this.linkToPay = linkToPay;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }
}
