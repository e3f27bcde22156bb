/*
 * Holds one teacher identity as four strings. It is Serializable so the whole object can be
 * written and read back; adding or changing fields alters the serialized form, so copies stored
 * before the change may not read back.
 */
package com.briletix.sdpc.bean.entity;

import java.io.Serializable;

/**
 * 教师身份实体类 (cached in ACache, so it is Serializable)
 */
public class TeacherIdentityEntity implements Serializable {

    private String username;
    private String account_type;
    /**
     * current and account_type are strings, so compare them with equals, not ==.
     */
    private String current;
    private String duty;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }
}
