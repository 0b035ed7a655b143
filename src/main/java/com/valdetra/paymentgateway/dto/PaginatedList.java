/*
 * An immutable result for one page of PageItems, together with totals over all pages. The
 * constructor keeps the given list reference without copying it.
 */
package com.valdetra.paymentgateway.dto;

import java.util.List;

public class PaginatedList {
    private final List<PageItems> pageItems;
    /**
     * Counts items over every page: with two track ids and page size 1, the tests get 2 here and 2
     * pages.
     */
    private final long totalElements;
    private final int totalPages;

    public PaginatedList(List<PageItems> pageItems, long totalElements, int totalPages) {
        this.pageItems = pageItems;
        this.totalElements = totalElements;
        this.totalPages = totalPages;
    }

    public List<PageItems> getPageItems() {
        return pageItems;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
