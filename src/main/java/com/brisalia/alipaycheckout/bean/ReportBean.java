/*
 * Carries the day's report answer: the result code and message from BaseResult, plus a nested
 * Stats of money totals and counts.
 */
package com.brisalia.alipaycheckout.bean;

/**
 * The day's report: sales, refunds and net.
 */
public class ReportBean extends BaseResult {

    /**
     * Stays null unless a stats object was filled in, so check it before reading totals.
     */
    private Stats stats;

    public Stats getStats() {
        return stats;
    }

    /**
     * Static nested class, so it needs no enclosing ReportBean; money values are doubles and
     * counts are ints.
     */
    public static class Stats {

        private double sales;
        private int salesQty;
        private double refund;
        private int refundQty;
        private double netSales;

        public double getSales() {
            return sales;
        }

        public int getSalesQty() {
            return salesQty;
        }

        public double getRefund() {
            return refund;
        }

        public int getRefundQty() {
            return refundQty;
        }

        public double getNetSales() {
            return netSales;
        }
    }
}
