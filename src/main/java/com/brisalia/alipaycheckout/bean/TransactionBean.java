package com.brisalia.alipaycheckout.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale as the payment calls answer it: the fields a refund has, plus the tax and fee split and
 * pollAction ("success", "pending" or another word) of a payment still being checked. responseCode
 * "100" means paid. Parcelled after the refund fields, in the order below.
 */
public class TransactionBean extends RefundTransactionBean {

    private double tax;
    private double taxRemovedAmount;
    private double convenientFee;
    private double convenientFeeRemovedAmount;
    private String pollAction;

    public TransactionBean() {
    }

    protected TransactionBean(Parcel in) {
        super(in);
        tax = in.readDouble();
        taxRemovedAmount = in.readDouble();
        convenientFee = in.readDouble();
        convenientFeeRemovedAmount = in.readDouble();
        pollAction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(tax);
        dest.writeDouble(taxRemovedAmount);
        dest.writeDouble(convenientFee);
        dest.writeDouble(convenientFeeRemovedAmount);
        dest.writeString(pollAction);
    }

    public double getTax() {
        return tax;
    }

    public double getTaxRemovedAmount() {
        return taxRemovedAmount;
    }

    public double getConvenientFee() {
        return convenientFee;
    }

    public double getConvenientFeeRemovedAmount() {
        return convenientFeeRemovedAmount;
    }

    public String getPollAction() {
        return pollAction;
    }

    public static final Parcelable.Creator<TransactionBean> CREATOR = new Parcelable.Creator<TransactionBean>() {
        @Override
        public TransactionBean createFromParcel(Parcel source) {
            return new TransactionBean(source);
        }

        @Override
        public TransactionBean[] newArray(int size) {
            return new TransactionBean[size];
        }
    };
}
