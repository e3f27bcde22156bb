/*
 * Fetches user info asynchronously and delivers the result to the listener.
 */
package com.briletix.api.model;

import com.briletix.api.ApiCompleteListener;

public interface UserInfoModel {

    void getUserInfo(ApiCompleteListener apiCompleteListener);

}
