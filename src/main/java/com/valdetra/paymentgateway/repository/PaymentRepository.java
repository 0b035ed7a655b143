/*
 * Spring Data JPA repository for payment log rows with Long ids, whose queries are derived from
 * the method names.
 */
package com.valdetra.paymentgateway.repository;

import com.valdetra.paymentgateway.entity.PaymentEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PaymentRepository extends JpaRepository<PaymentEntity, Long> {
    Optional<PaymentEntity> findByTrackIdAndStep(Long trackId, Byte step);
    /**
     * Returns the track's row with the highest id, or null when the track has none.
     */
    PaymentEntity findFirstByTrackIdOrderByIdDesc(Long trackId);
}
