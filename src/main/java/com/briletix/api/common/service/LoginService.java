/*
 * Retrofit declaration of the login call, posting tel, pwd and login as form-encoded fields and
 * returning the HTTP response wrapped in an Observable.
 */
package com.briletix.api.common.service;

import com.briletix.bean.http.LoginResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginService {
    @FormUrlEncoded
    @POST("login/login/login/verson-2.shtml")
    Observable<Response<LoginResponse>> login(@Field("tel") String tel, @Field("pwd") String pwd, @Field("login") String login);


}
