/*
 * Asynchronous code request, code check and registration, each reporting through its listener.
 */
package com.briletix.api.model;

import com.briletix.api.ApiCompleteListener;

public interface RegisterModel {

    void getCode(String phoneNumber,String flag,ApiCompleteListener apiCompleteListener);

    void checkCode(String phoneNumber,String code,String flag,ApiCompleteListener apiCompleteListener);

    /**
     * The implementation sends flag as type here, and as tplNum in the code calls.
     */
    void register(String phone, String password,String flag, String token, ApiCompleteListener apiCompleteListener);

}
