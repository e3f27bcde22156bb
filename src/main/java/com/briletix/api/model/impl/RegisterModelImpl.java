/*
 * Runs the three registration requests, each through a freshly obtained RegisterService, and
 * reports results through an ApiCompleteListener. All three methods share one pattern: the request
 * runs on the RxJava IO scheduler, callbacks come back on the Android main thread, HTTP replies of
 * any status land in onNext, and transport exceptions land in onError. The methods keep no state
 * between calls, so nothing here enforces that a code is checked before registration.
 */
package com.briletix.api.model.impl;

import android.util.Log;

import com.briletix.api.ApiCompleteListener;
import com.briletix.api.common.ServiceFactory;
import com.briletix.api.common.service.RegisterService;
import com.briletix.api.model.RegisterModel;
import com.briletix.bean.http.BaseResponse;
import com.briletix.bean.http.RegisterResponse;
import com.briletix.bean.http.VerificationCodeOneResponse;
import com.briletix.bean.http.VerificationCodeResponse;

import java.net.UnknownHostException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterModelImpl implements RegisterModel{

    /**
     * Asks the server to send an SMS code; flag is posted as tplNum.
     */
    @Override
    public void getCode(String phoneNumber, String flag, final ApiCompleteListener listener) {
        RegisterService registerService=ServiceFactory.createService("https://app.api.sample-service.example/",RegisterService.class);
        Observable<Response<VerificationCodeResponse>> observable=registerService.getCode(phoneNumber,flag);

        // observeOn is needed so listener calls land on the main thread rather than an IO thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<VerificationCodeResponse>>() {
            @Override
            public void onCompleted() {

                // Completion only logs; the listener has already been told through onNext.
                Log.d("aaaa","----------");

            }
            @Override
            public void onError(Throwable e) {
                // Unknown host yields onFailed(null); other exceptions yield code "404" and the
                // exception message, so listeners must handle a null argument.
                if ( e instanceof UnknownHostException ){
                    listener.onFailed(null);
                }else{
                    listener.onFailed( new BaseResponse("404", e.getMessage() ) );
                }
            }

            @Override
            public void onNext(Response<VerificationCodeResponse> verificationCodeResponse) {
                // isSuccessful is true for 2xx codes; body() is passed as a plain Object, so a
                // receiver must cast it back to VerificationCodeResponse.
                if (verificationCodeResponse.isSuccessful()) {
                    listener.onComplected(verificationCodeResponse.body());
                } else {
                    // The numeric status is turned into text, e.g. 500 becomes "500", with the
                    // reason phrase as message.
                    listener.onFailed(new BaseResponse(verificationCodeResponse.code() + "",verificationCodeResponse.message()));
                }
            }

        });
    }

    /**
     * Verifies a code for the phone number, again posting flag as tplNum, and reports the
     * verification response.
     */
    @Override
    public void checkCode(String phoneNumber, String code, String flag,final ApiCompleteListener listener) {
        RegisterService registerService=ServiceFactory.createService("https://app.api.sample-service.example/",RegisterService.class);
        Observable<Response<VerificationCodeOneResponse>> observable=registerService.checkCode(phoneNumber,code,flag);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<VerificationCodeOneResponse>>() {
            @Override
            public void onCompleted() {

                Log.d("aaaa","----------");

            }
            @Override
            public void onError(Throwable e) {
                // Same error mapping as getCode: null for an unresolved host, "404" plus message
                // otherwise.
                if ( e instanceof UnknownHostException ){
                    listener.onFailed(null);
                }else{
                    listener.onFailed( new BaseResponse("404", e.getMessage() ) );
                }
            }

            @Override
            public void onNext(Response<VerificationCodeOneResponse> verificationCodeOneResponse) {
                // A 2xx reply delivers the VerificationCodeOneResponse body; other statuses become
                // a BaseResponse with the status as text.
                if (verificationCodeOneResponse.isSuccessful()) {
                    listener.onComplected(verificationCodeOneResponse.body());
                } else {
                    listener.onFailed(new BaseResponse(verificationCodeOneResponse.code() + "",verificationCodeOneResponse.message()));
                }
            }

        });
    }

    /**
     * Creates the account; flag is posted as type and token travels as a form field, not a header.
     */
    @Override
    public void register(String phone, String password, String flag, String token,final ApiCompleteListener listener) {
        RegisterService registerService=ServiceFactory.createService("https://app.api.sample-service.example/",RegisterService.class);
        Observable<Response<RegisterResponse>> observable=registerService.register(phone,password,flag,token);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<RegisterResponse>>() {
            @Override
            public void onCompleted() {

                Log.d("aaaa","----------");

            }
            @Override
            public void onError(Throwable e) {
                if ( e instanceof UnknownHostException ){
                    listener.onFailed(null);
                }else{
                    listener.onFailed( new BaseResponse("404", e.getMessage() ) );
                }
            }

            @Override
            public void onNext(Response<RegisterResponse> registerResponse) {
                // onComplected receives the RegisterResponse body on a 2xx reply; otherwise
                // onFailed receives the code and reason phrase.
                if (registerResponse.isSuccessful()) {
                    listener.onComplected(registerResponse.body());
                } else {
                    listener.onFailed(new BaseResponse(registerResponse.code() + "",registerResponse.message()));
                }
            }

        });
    }


}
