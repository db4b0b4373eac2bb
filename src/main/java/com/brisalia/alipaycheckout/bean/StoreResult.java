/*
 * Holds a store settings result: a status, tax and convenience-fee percentages, and a list of
 * custom StoreTax entries. Each percentage exists twice, once as a double and once as a String
 * whose name begins with n. The two are set independently, so they can disagree, and nothing here
 * converts between them.
 */
package com.brisalia.alipaycheckout.bean;

import java.util.List;

public class StoreResult {

    private String ret_code;
    private String ret_msg;
    /**
     * A double reads 0.0 when never set, which cannot be told apart from a real zero percentage.
     */
    private double taxPercent;
    private double convenientFeePercent;
    private String nTaxPercent;
    private String nConvenientFeePercent;
    private List<StoreTax> storeCustomTax;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public double getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public double getConvenientFeePercent() {
        return convenientFeePercent;
    }

    public void setConvenientFeePercent(double convenientFeePercent) {
        this.convenientFeePercent = convenientFeePercent;
    }

    public String getNTaxPercent() {
        return nTaxPercent;
    }

    public void setNTaxPercent(String nTaxPercent) {
        this.nTaxPercent = nTaxPercent;
    }

    public String getNConvenientFeePercent() {
        return nConvenientFeePercent;
    }

    public void setNConvenientFeePercent(String nConvenientFeePercent) {
        this.nConvenientFeePercent = nConvenientFeePercent;
    }

    public List<StoreTax> getStoreCustomTax() {
        return storeCustomTax;
    }

    public void setStoreCustomTax(List<StoreTax> storeCustomTax) {
        this.storeCustomTax = storeCustomTax;
    }

}
