/*
 * Stores payment log rows and turns them into display items. createPaymentEntity copies a
 * PaymentLog into a new entity and saves it, and findLog fetches the row for one track and step.
 * getUserTransactions resolves each Info to the newest log of its track. It then slices the Info
 * copies and the entities with the same offsets, so item i of each page belongs to the same track.
 * createPaginatedListDTO merges each pair into a PageItems. A transaction is marked "successful"
 * only when that newest log's step equals VERIFYSTEP.
 */
package com.valdetra.paymentgateway.service;

import com.valdetra.paymentgateway.dto.Info;
import com.valdetra.paymentgateway.dto.LogStep;
import com.valdetra.paymentgateway.dto.PageItems;
import com.valdetra.paymentgateway.dto.PaginatedList;
import com.valdetra.paymentgateway.dto.PaymentLog;
import com.valdetra.paymentgateway.entity.PaymentEntity;
import com.valdetra.paymentgateway.repository.PaymentRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PaymentService {
    private final PaymentRepository paymentRepository;

    @Autowired
    public PaymentService(PaymentRepository paymentRepository) {
        this.paymentRepository = paymentRepository;
    }

    /**
     * Builds a fresh entity on every call and checks nothing for an existing row with the same
     * track and step.
     */
    @Transactional
    public void createPaymentEntity(PaymentLog paymentLog) {
        PaymentEntity paymentEntity = new PaymentEntity();
        paymentEntity.setResult(paymentLog.getResult());
        paymentEntity.setAmount(paymentLog.getAmount());
        paymentEntity.setSuccess(paymentLog.getSuccess());
        paymentEntity.setTrackId(paymentLog.getTrackId());
        paymentEntity.setOrderId(paymentLog.getOrderId());
        paymentEntity.setStatus(paymentLog.getStatus());
        paymentEntity.setLogTime(paymentLog.getLogTime());
        paymentEntity.setPaidAt(paymentLog.getPaidAt());
        paymentEntity.setStep(paymentLog.getStep());
        paymentEntity.setTransactionId(paymentLog.getTransactionId());
        paymentEntity.setGateway(paymentLog.getGateway());
        paymentRepository.save(paymentEntity);
    }

    /**
     * Throws a plain checked Exception instead of returning null when no row matches.
     */
    @Transactional
    public PaymentEntity findLog(Long trackId, Byte step) throws Exception {
        Optional<PaymentEntity> paymentEntityOptional = paymentRepository.findByTrackIdAndStep(trackId, step);
        if(paymentEntityOptional.isPresent())
            return paymentEntityOptional.get();
        throw new Exception("Log with this trackId and step doesn't exist");
    }

    @Transactional
    public PaginatedList getUserTransactions(List<Info> infoList, int page, int npp){
        try{
            List<Info> infos = new ArrayList<>();
            // The lambda fills infos and returns the entity in the same step, which keeps both
            // lists in one order on this sequential stream. A track with no rows adds null here,
            // and reading its step later throws NullPointerException, which the catch below
            // rewraps.
            List<PaymentEntity> paymentEntities = infoList.stream().map(info -> {
                infos.add(new Info(info.getTrackId(), info.getLastBalance(), info.getAccountType()));
                return paymentRepository.findFirstByTrackIdOrderByIdDesc(Long.parseLong(info.getTrackId()));
            }).collect(Collectors.toList());
            Pageable pageable = PageRequest.of(page, npp);
            // Example: page 2, npp 10 and 25 entries give start 20 and end min(30, 25) = 25, so
            // items 20 to 24 are returned across 3 pages. A start past the list size makes subList
            // throw, and PageRequest.of rejects a negative page or an npp below 1.
            int start = (int) pageable.getOffset();
            int end = Math.min((start + pageable.getPageSize()), paymentEntities.size());
            Page<PaymentEntity> pagination = new PageImpl<>(paymentEntities.subList(start, end), pageable, paymentEntities.size());
            Page<Info> infoPage = new PageImpl<>(infos.subList(start, end), pageable, infos.size());
            // The totals come from the entity page, which has the same size as the Info page.
            return new PaginatedList(createPaginatedListDTO(pagination.getContent(), infoPage.getContent()),pagination.getTotalElements(), pagination.getTotalPages());
        }catch (Exception e){
            // Keeps only the message, so the original exception type and stack trace are lost.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Transactional
    public PageItems getUserTransaction(Info info) {
        PaymentEntity paymentEntity = paymentRepository.findFirstByTrackIdOrderByIdDesc(Long.parseLong(info.getTrackId()));
        PageItems pageItems = new PageItems();
        pageItems.setGateway(paymentEntity.getGateway());
        pageItems.setLastBalance(info.getLastBalance());
        // The steps are compared as boxed Bytes with equals, so only 4 (VERIFYSTEP) gives
        // "successful", and any other step, DEPOSITSTEP included, gives "unsuccessful".
        String situation = paymentEntity.getStep().equals(LogStep.VERIFYSTEP.getType()) ? "successful" : "unsuccessful";
        pageItems.setSituation(situation);
        pageItems.setTrackId(String.valueOf(paymentEntity.getTrackId()));
        pageItems.setAmount(paymentEntity.getAmount());
        pageItems.setType(info.getAccountType());
        pageItems.setTime(paymentEntity.getLogTime());
        return pageItems;
    }


    /**
     * Pairs the two lists by index, so infoList must be at least as long as paymentEntities and in
     * matching order.
     */
    public List<PageItems> createPaginatedListDTO(List<PaymentEntity> paymentEntities, List<Info> infoList){
        List<PageItems> pageItemsList = new ArrayList<>();
        for (int i = 0; i < paymentEntities.size(); i++) {
            PageItems pageItems = new PageItems();
            pageItems.setGateway(paymentEntities.get(i).getGateway());
            pageItems.setLastBalance(infoList.get(i).getLastBalance());
            String situation = paymentEntities.get(i).getStep().equals(LogStep.VERIFYSTEP.getType()) ? "successful" : "unsuccessful";
            pageItems.setSituation(situation);
            pageItems.setTrackId(String.valueOf(paymentEntities.get(i).getTrackId()));
            pageItems.setAmount(paymentEntities.get(i).getAmount());
            pageItems.setType(infoList.get(i).getAccountType());
            pageItems.setTime(paymentEntities.get(i).getLogTime());
            pageItemsList.add(pageItems);
        }
        return pageItemsList;
    }
}
