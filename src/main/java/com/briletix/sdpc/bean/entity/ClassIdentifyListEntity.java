/*
 * Gson-mapped entry with a username, two int codes and a duty string, plus a selected flag that
 * starts false.
 */
package com.briletix.sdpc.bean.entity;

import com.google.gson.annotations.SerializedName;

public class ClassIdentifyListEntity {

    private String username;

    private int current;

    private String duty;

    /**
     * Gson fills this from the JSON key "account_type" rather than from the field name.
     */
    @SerializedName("account_type")
    private int accountType;

    /**
     * Defaults to false when the JSON has no "selected" key, so entries start unselected.
     */
    private boolean selected = false;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
