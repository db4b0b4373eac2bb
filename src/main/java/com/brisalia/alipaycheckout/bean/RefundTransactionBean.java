/*
 * Holds one transaction record with refund details and lets Android pass it between components as
 * a Parcelable. writeToParcel flattens every field in a fixed order, and the Parcel constructor
 * reads the fields back in that same order with the same primitive types. CREATOR is the hook the
 * platform calls to rebuild instances and arrays. The public no-argument constructor plus the
 * setters build an instance by hand, leaving numbers at 0 and Strings at null, and no field is
 * checked against or derived from another.
 */
package com.brisalia.alipaycheckout.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundTransactionBean implements Parcelable {

    /**
     * The fields run from identifiers through amounts, times, codes and supplier details. Changing
     * the type of any field also means changing its matching write and read call below.
     */
    private int id;
    private String transactionNo;
    private int merchantId;
    private int storeId;
    private int storeAdminId;
    private String partnerReferId;
    private String partnerId;
    /**
     * amount, refundAmount, tip and the two discounts are doubles, and nothing here relates them;
     * for example, refundAmount is never checked against amount.
     */
    private double amount;
    /**
     * createTime, updateTime and paymentTime are longs, while supplierPayTime further down is a
     * String, so the two kinds of time need different handling.
     */
    private long createTime;
    private long updateTime;
    private int delFlag;
    private double refundAmount;
    private String refundAdmAccId;
    private double tip;
    private int transactionType;
    /**
     * transactionCurrency is an int code kept separately from the String currency field, and the
     * class never syncs the two.
     */
    private int transactionCurrency;
    private int transactionStatus;
    private long paymentTime;
    private String paymentChannel;
    /**
     * originalTransactionNo is a separate String from transactionNo, and nothing here links the
     * two records.
     */
    private String originalTransactionNo;
    private int supplierPartnerType;
    private String supplierPartnerId;
    private double supplierDiscount;
    private double merchantDiscount;
    private String responseCode;
    private String supplierTransId;
    private String supplierUserLoginId;
    /**
     * exchangeRate is text, not a number, so it must be parsed before use.
     */
    private String exchangeRate;
    private String supplierPayTime;
    private String currency;
    private String cashierNo;
    /**
     * paymentChannel and paymentChannelValue are two separate Strings, and neither is computed
     * from the other.
     */
    private String paymentChannelValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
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

    public int getStoreAdminId() {
        return storeAdminId;
    }

    public void setStoreAdminId(int storeAdminId) {
        this.storeAdminId = storeAdminId;
    }

    public String getPartnerReferId() {
        return partnerReferId;
    }

    public void setPartnerReferId(String partnerReferId) {
        this.partnerReferId = partnerReferId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundAdmAccId() {
        return refundAdmAccId;
    }

    public void setRefundAdmAccId(String refundAdmAccId) {
        this.refundAdmAccId = refundAdmAccId;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public int getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(int transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(long paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getOriginalTransactionNo() {
        return originalTransactionNo;
    }

    public void setOriginalTransactionNo(String originalTransactionNo) {
        this.originalTransactionNo = originalTransactionNo;
    }

    public int getSupplierPartnerType() {
        return supplierPartnerType;
    }

    public void setSupplierPartnerType(int supplierPartnerType) {
        this.supplierPartnerType = supplierPartnerType;
    }

    public String getSupplierPartnerId() {
        return supplierPartnerId;
    }

    public void setSupplierPartnerId(String supplierPartnerId) {
        this.supplierPartnerId = supplierPartnerId;
    }

    public double getSupplierDiscount() {
        return supplierDiscount;
    }

    public void setSupplierDiscount(double supplierDiscount) {
        this.supplierDiscount = supplierDiscount;
    }

    public double getMerchantDiscount() {
        return merchantDiscount;
    }

    public void setMerchantDiscount(double merchantDiscount) {
        this.merchantDiscount = merchantDiscount;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getSupplierTransId() {
        return supplierTransId;
    }

    public void setSupplierTransId(String supplierTransId) {
        this.supplierTransId = supplierTransId;
    }

    public String getSupplierUserLoginId() {
        return supplierUserLoginId;
    }

    public void setSupplierUserLoginId(String supplierUserLoginId) {
        this.supplierUserLoginId = supplierUserLoginId;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getSupplierPayTime() {
        return supplierPayTime;
    }

    public void setSupplierPayTime(String supplierPayTime) {
        this.supplierPayTime = supplierPayTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCashierNo() {
        return cashierNo;
    }

    public void setCashierNo(String cashierNo) {
        this.cashierNo = cashierNo;
    }

    public String getPaymentChannelValue() {
        return paymentChannelValue;
    }

    public void setPaymentChannelValue(String paymentChannelValue) {
        this.paymentChannelValue = paymentChannelValue;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order. This order, together with each call's type
     * (writeInt, writeString, writeDouble, writeLong), forms the layout the Parcel constructor
     * depends on. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeString accepts null, so String fields that were never set are sent as null and come
        // back as null.
        dest.writeString(this.transactionNo);
        dest.writeInt(this.merchantId);
        dest.writeInt(this.storeId);
        dest.writeInt(this.storeAdminId);
        dest.writeString(this.partnerReferId);
        dest.writeString(this.partnerId);
        // amount is written as a double after id (int), transactionNo (String), three ints and two
        // Strings. If the reader used readInt at this position instead, amount and every later
        // field would be misread.
        dest.writeDouble(this.amount);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.delFlag);
        dest.writeDouble(this.refundAmount);
        dest.writeString(this.refundAdmAccId);
        dest.writeDouble(this.tip);
        dest.writeInt(this.transactionType);
        dest.writeInt(this.transactionCurrency);
        dest.writeInt(this.transactionStatus);
        dest.writeLong(this.paymentTime);
        dest.writeString(this.paymentChannel);
        dest.writeString(this.originalTransactionNo);
        dest.writeInt(this.supplierPartnerType);
        dest.writeString(this.supplierPartnerId);
        dest.writeDouble(this.supplierDiscount);
        dest.writeDouble(this.merchantDiscount);
        dest.writeString(this.responseCode);
        dest.writeString(this.supplierTransId);
        dest.writeString(this.supplierUserLoginId);
        dest.writeString(this.exchangeRate);
        dest.writeString(this.supplierPayTime);
        dest.writeString(this.currency);
        dest.writeString(this.cashierNo);
        dest.writeString(this.paymentChannelValue);
    }

    /**
     * Builds an empty instance for filling through the setters, with all fields at Java defaults.
     */
    public RefundTransactionBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field must be done at the same position in both methods. Because this
     * constructor is protected, code outside the package and its subclasses rebuilds instances
     * through CREATOR.
     */
    protected RefundTransactionBean(Parcel in) {
        this.id = in.readInt();
        this.transactionNo = in.readString();
        this.merchantId = in.readInt();
        this.storeId = in.readInt();
        this.storeAdminId = in.readInt();
        this.partnerReferId = in.readString();
        this.partnerId = in.readString();
        this.amount = in.readDouble();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.delFlag = in.readInt();
        this.refundAmount = in.readDouble();
        this.refundAdmAccId = in.readString();
        this.tip = in.readDouble();
        this.transactionType = in.readInt();
        this.transactionCurrency = in.readInt();
        this.transactionStatus = in.readInt();
        this.paymentTime = in.readLong();
        this.paymentChannel = in.readString();
        this.originalTransactionNo = in.readString();
        this.supplierPartnerType = in.readInt();
        this.supplierPartnerId = in.readString();
        this.supplierDiscount = in.readDouble();
        this.merchantDiscount = in.readDouble();
        this.responseCode = in.readString();
        this.supplierTransId = in.readString();
        this.supplierUserLoginId = in.readString();
        this.exchangeRate = in.readString();
        this.supplierPayTime = in.readString();
        this.currency = in.readString();
        this.cashierNo = in.readString();
        this.paymentChannelValue = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the class, so it must stay
     * public, static and named exactly this.
     */
    public static final Parcelable.Creator<RefundTransactionBean> CREATOR = new Parcelable.Creator<RefundTransactionBean>() {
        @Override
        public RefundTransactionBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields starting at the parcel's
            // current position.
            return new RefundTransactionBean(source);
        }

        @Override
        public RefundTransactionBean[] newArray(int size) {
            // Allocates an array of the requested size in which every slot is null.
            return new RefundTransactionBean[size];
        }
    };
}
