/*
 * Holds the logged-in user's token, identity, account type, avatar and school list; Global keeps
 * one instance of it.
 */
package com.briletix.sdpc.bean.entity;

import com.briletix.sdpc.bean.entity.newaccount.SchoolNew;

import java.util.List;

/**
 * 登录用户；getUserInfo 的 data 也解析成它（schoolNewList）
 */
public class User {

    /**
     * Initialized non-null, so callers can read the token before login without a null check.
     */
    private String token = "";
    /**
     * Defaults to 0, which matches none of the LoginType codes 1 to 3 until it is set.
     */
    private int identity;
    private int accountType;
    private String avatar;
    /**
     * Has no setter, so only code that writes fields directly, such as JSON parsing, fills it;
     * otherwise it stays null.
     */
    private List<SchoolNew> schoolNewList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<SchoolNew> getSchoolNewList() {
        return schoolNewList;
    }
}
