/*
 * A Spring Boot test of PaymentService: it stores steps through createPaymentEntity, then checks
 * lookup by trackId and step, and building user transactions from the newest step of each trackId.
 * Each test uses its own trackIds (11, 21–22, 31), so rows written by one test do not match
 * another test's lookups.
 */
package com.valdetra.paymentgateway.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valdetra.paymentgateway.dto.Info;
import com.valdetra.paymentgateway.dto.LogStep;
import com.valdetra.paymentgateway.dto.PageItems;
import com.valdetra.paymentgateway.dto.PaginatedList;
import com.valdetra.paymentgateway.dto.PaymentLog;
import com.valdetra.paymentgateway.entity.PaymentEntity;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class PaymentServiceTest {
    @Autowired
    private PaymentService paymentService;

    /**
     * Fills only trackId, step, amount and the gateway "zibal", and leaves the other PaymentLog
     * fields null.
     */
    private void log(long trackId, LogStep step, double amount) {
        PaymentLog paymentLog = new PaymentLog();
        paymentLog.setTrackId(trackId);
        paymentLog.setStep(step.getType());
        paymentLog.setAmount(amount);
        paymentLog.setGateway("zibal");
        paymentService.createPaymentEntity(paymentLog);
    }

    @Test
    void loggedStepIsFoundAndMissingStepThrows() throws Exception {
        log(11, LogStep.GETTRACKIDSTEP, 500.0);
        PaymentEntity found = paymentService.findLog(11L, LogStep.GETTRACKIDSTEP.getType());
        assertEquals(11L, found.getTrackId());
        assertEquals(500.0, found.getAmount());
        assertEquals("zibal", found.getGateway());
        // Only GETTRACKIDSTEP exists for trackId 11, so findLog throws an Exception carrying this
        // exact message.
        Exception e = assertThrows(Exception.class, () -> paymentService.findLog(11L, LogStep.VERIFYSTEP.getType()));
        assertEquals("Log with this trackId and step doesn't exist", e.getMessage());
    }

    @Test
    void userTransactionsArePagedWithNewestStepOfEachTrackId() {
        log(21, LogStep.GETTRACKIDSTEP, 100.0);
        log(21, LogStep.VERIFYSTEP, 100.0);
        log(22, LogStep.VERIFYSTEP, 200.0);
        log(22, LogStep.CANCELEDSTEP, 200.0);
        // Each Info is a trackId string, a balance and a type. The list order sets the page order:
        // page 0 with size 1 holds 21, and page 1 holds 22.
        List<Info> infos = List.of(new Info("21", 1.5, "wallet"), new Info("22", 2.5, "card"));
        PaginatedList first = paymentService.getUserTransactions(infos, 0, 1);
        PaginatedList second = paymentService.getUserTransactions(infos, 1, 1);
        assertEquals(2, first.getTotalElements());
        assertEquals(2, first.getTotalPages());
        PageItems a = first.getPageItems().get(0);
        PageItems b = second.getPageItems().get(0);
        // Trackid 21's later step is VERIFYSTEP, giving "successful"; 22's is CANCELEDSTEP, giving
        // "unsuccessful". The balance and type come from the Info, and the amount comes from the
        // log.
        assertEquals(List.of("21", 1.5, "wallet", "successful", 100.0), List.of(a.getTrackId(), a.getLastBalance(), a.getType(), a.getSituation(), a.getAmount()));
        assertEquals(List.of("22", 2.5, "card", "unsuccessful", 200.0), List.of(b.getTrackId(), b.getLastBalance(), b.getType(), b.getSituation(), b.getAmount()));
    }

    @Test
    void userTransactionIsTheNewestLogOfItsTrackId() {
        log(31, LogStep.VERIFYSTEP, 300.0);
        // Logged after VERIFYSTEP, this becomes the newest step for 31, so the item reads
        // "unsuccessful" even though a VERIFYSTEP row exists.
        log(31, LogStep.DEPOSITSTEP, 300.0);
        PageItems item = paymentService.getUserTransaction(new Info("31", 9.0, "wallet"));
        assertEquals("unsuccessful", item.getSituation());
        // The gateway is taken from the stored log; trackId, balance and type are taken from the
        // Info.
        assertEquals(List.of("31", 9.0, "wallet", "zibal"), List.of(item.getTrackId(), item.getLastBalance(), item.getType(), item.getGateway()));
    }
}
