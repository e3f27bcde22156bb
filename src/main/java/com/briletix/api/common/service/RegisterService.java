/*
 * Retrofit declarations for the registration flow: sending an SMS code, checking a code, and
 * creating the account, all as form-encoded POSTs.
 */
package com.briletix.api.common.service;

import com.briletix.bean.http.RegisterResponse;
import com.briletix.bean.http.VerificationCodeOneResponse;
import com.briletix.bean.http.VerificationCodeResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterService {

    /**
     * Wrapping the body in Response makes non-2xx replies arrive as values, leaving stream errors
     * for transport failures.
     */
    @FormUrlEncoded
    @POST("other/other/sendSms/verson-2.shtml")
    Observable<Response<VerificationCodeResponse>> getCode(@Field("telephone") String telephone, @Field("tplNum") String tplNum);


    @FormUrlEncoded
    @POST("other/other/checkSmsCode/verson-2.shtml")
    Observable<Response<VerificationCodeOneResponse>> checkCode(@Field("telephone") String telephone, @Field("code") String code, @Field("tplNum") String tplNum);


    /**
     * RegisterModelImpl passes its flag argument here as type, while the two code calls receive it
     * as tplNum.
     */
    @FormUrlEncoded
    @POST("login/register/register/verson-2.shtml")
    Observable<Response<RegisterResponse>> register(@Field("telephone") String telephone, @Field("password") String password,@Field("type") String type,@Field("token") String token);

}
