/*
 * Asynchronous login contract; the outcome reaches the given listener instead of a return value.
 */
package com.briletix.api.model;

import com.briletix.api.ApiCompleteListener;

public interface LoginModel {
    void login(String tel,String pwd,String login,ApiCompleteListener apiCompleteListener);

}
