/*
 * Stages of a payment log, each tied to the byte code stored as an entity's step.
 */
package com.valdetra.paymentgateway.dto;

public enum LogStep {
    GETTRACKIDSTEP((byte) 1), CALLBACKSTEP((byte) 2), WITHDRAWSTEP((byte) 3), VERIFYSTEP((byte) 4), DEPOSITSTEP((byte) 5), CANCELEDSTEP((byte) 6);
    private final Byte type;
    LogStep(Byte type){
        this.type = type;
    }
    public Byte getType() {
        return type;
    }
}
