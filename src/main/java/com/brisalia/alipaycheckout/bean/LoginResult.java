/*
 * Holds the fields of a login result as plain mutable properties. Each getter returns its field as
 * stored and each setter overwrites it, with no validation, parsing or defaults beyond Java's own.
 * Until set, the int fields read 0 and the String and List fields read null, so callers must tell
 * an unset value from a real one themselves. Percent values are held as text. The custom tax
 * entries use the StoreTax element type that StoreResult also uses.
 */
package com.brisalia.alipaycheckout.bean;

import java.util.List;

public class LoginResult {

    /**
     * Status code and message are kept as text and nothing here interprets them, so the caller
     * must judge success or failure before reading the other fields.
     */
    private String ret_code;
    private String ret_msg;
    private int merchantId;
    private int storeId;
    private String storeName;
    private String merchantName;
    private String storeUserName;
    private String accountNo;
    private String storeNo;
    private int storeAdminId;
    /**
     * timeout, pollNum and payCancelTime are plain ints with no unit or range enforced here, and
     * all three read 0 when never set.
     */
    private int timeout;
    private int pollNum;
    private int payCancelTime;
    /**
     * The tax, convenience-fee and tip percentages are Strings, not numbers, so a caller doing
     * arithmetic must parse them and handle null or unparsable text itself.
     */
    private String nTaxPercent;
    private String nConvenientFeePercent;
    /**
     * Currency is a String here, while RefundTransactionBean stores transactionCurrency as an int,
     * so values from the two classes cannot be compared without conversion.
     */
    private String transactionCurrency;
    private String tipPercent;

    /**
     * The four QR-code strings are stored independently and none is derived from another.
     */
    private String brisaliaQrcodeImageUrl;
    private String qrcodeImageUrl;
    private String qrcodeName;
    private String qrcodeUrl;
    //支持的支付方式
    private String supportVendor;
    /**
     * The setter keeps the caller's list itself and the getter returns that same object, so
     * changes made through either side show up on the other; the value is null when never set.
     */
    private List<StoreTax> storeCustomTax;
    /**
     * 用户token
     */
    private String token;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public int getStoreAdminId() {
        return storeAdminId;
    }

    public void setStoreAdminId(int storeAdminId) {
        this.storeAdminId = storeAdminId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getPollNum() {
        return pollNum;
    }

    public void setPollNum(int pollNum) {
        this.pollNum = pollNum;
    }

    public int getPayCancelTime() {
        return payCancelTime;
    }

    public void setPayCancelTime(int payCancelTime) {
        this.payCancelTime = payCancelTime;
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

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public String getTipPercent() {
        return tipPercent;
    }

    public void setTipPercent(String tipPercent) {
        this.tipPercent = tipPercent;
    }

    public String getBrisaliaQrcodeImageUrl() {
        return brisaliaQrcodeImageUrl;
    }

    public void setBrisaliaQrcodeImageUrl(String brisaliaQrcodeImageUrl) {
        this.brisaliaQrcodeImageUrl = brisaliaQrcodeImageUrl;
    }

    public String getQrcodeImageUrl() {
        return qrcodeImageUrl;
    }

    public void setQrcodeImageUrl(String qrcodeImageUrl) {
        this.qrcodeImageUrl = qrcodeImageUrl;
    }

    public String getQrcodeName() {
        return qrcodeName;
    }

    public void setQrcodeName(String qrcodeName) {
        this.qrcodeName = qrcodeName;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getSupportVendor() {
        return supportVendor;
    }

    public void setSupportVendor(String supportVendor) {
        this.supportVendor = supportVendor;
    }

    public List<StoreTax> getStoreCustomTax() {
        return storeCustomTax;
    }

    public void setStoreCustomTax(List<StoreTax> storeCustomTax) {
        this.storeCustomTax = storeCustomTax;
    }

}
