package com.brisalia.alipaycheckout.bean;

/**
 * Who signs up: a merchant or a reseller.
 */
public enum AccountType {
    MERCHANT(1), RESELLER(2);

    private final int type;

    AccountType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
