/*
 * Retrofit declaration of a parameterless POST that fetches user info as a wrapped
 * StudentResponse.
 */
package com.briletix.api.common.service;

import com.briletix.bean.http.StudentResponse;

import retrofit2.Response;
import retrofit2.http.POST;

import rx.Observable;

public interface UserInfoService {

    @POST("student/user/getUserInfo/verson-2.shtml")
    Observable<Response<StudentResponse>> getUserInfo();


}
