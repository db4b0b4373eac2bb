/*
 * Describes one row of sale information, either a named amount (VIEW_TYPE_SALE_INFO) or a named
 * switch (VIEW_TYPE_SALE_INFO_SWITCH), told apart by type. Each constructor fills only the fields
 * of its own kind and the rest keep Java defaults; every field stays mutable through setters.
 */
package com.brisalia.alipaycheckout.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MakeSureSaleInfo {
    @ViewType
    int type;

    String name;
    String switchName;
    double amount;
    String tag;
    boolean isSwitchSelected;

    /**
     * Amount row: switchName and isSwitchSelected are assigned from themselves, so they stay null
     * and false.
     */
    public MakeSureSaleInfo(@ViewType int type, String tag, String name, double amount) {
        this.tag = tag;
        this.name = name;
        this.amount = amount;
        this.switchName = switchName;
        this.isSwitchSelected = isSwitchSelected;
        this.type = type;
    }

    /**
     * Switch row: name and amount are assigned from themselves in the same way, so they stay null
     * and 0.0.
     */
    public MakeSureSaleInfo(@ViewType int type, String tag, String switchName, boolean isSwitchSelected) {
        this.type = type;
        this.name = name;
        this.amount = amount;
        this.switchName = switchName;
        this.isSwitchSelected = isSwitchSelected;
        this.tag = tag;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isSwitchSelected() {
        return isSwitchSelected;
    }

    /**
     * Writes the same flag as setSwitchSelected, so either setter has the same effect.
     */
    public void setSelected(boolean switchSelected) {
        isSwitchSelected = switchSelected;
    }

    @ViewType
    public int getType() {
        return type;
    }

    public void setType(@ViewType int type) {
        this.type = type;
    }

    public String getSwitchName() {
        return switchName;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public void setSwitchSelected(boolean switchSelected) {
        isSwitchSelected = switchSelected;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ViewType {
        int VIEW_TYPE_SALE_INFO = 0;
        int VIEW_TYPE_SALE_INFO_SWITCH = 1;
    }
}
