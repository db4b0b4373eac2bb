package com.brisalia.alipaycheckout.bean;

/**
 * A store's own tax: its name and its percent as text.
 */
public class StoreTax {

    private String taxName;
    private String taxPercent;

    public StoreTax(String taxName, String taxPercent) {
        this.taxName = taxName;
        this.taxPercent = taxPercent;
    }

    public String getTaxName() {
        return taxName;
    }

    public String getTaxPercent() {
        return taxPercent;
    }
}
