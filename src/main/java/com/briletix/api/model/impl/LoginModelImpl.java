/*
 * Sends the login request through a Retrofit service and turns its outcome into listener
 * callbacks. The call runs on the RxJava IO scheduler while callbacks run on the Android main
 * thread, so the listener may touch UI. Every HTTP reply, successful or not, arrives in onNext;
 * transport exceptions arrive in onError, and onCompleted only logs.
 */
package com.briletix.api.model.impl;

import android.util.Log;

import com.briletix.api.ApiCompleteListener;
import com.briletix.api.common.ServiceFactory;
import com.briletix.api.common.service.LoginService;
import com.briletix.api.model.LoginModel;
import com.briletix.bean.http.BaseResponse;
import com.briletix.bean.http.LoginResponse;

import java.net.UnknownHostException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModelImpl implements LoginModel{

    @Override
    public void login(String tel, String pwd, String login, final ApiCompleteListener listener) {
        // A new service instance is requested from ServiceFactory on every login.
        LoginService loginService= ServiceFactory.createService("https://app.api.sample-service.example/",LoginService.class);
        Observable<Response<LoginResponse>> observable=loginService.login(tel,pwd,login);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<LoginResponse>>() {
            @Override
            public void onCompleted() {

                Log.d("aaaa","----------");

            }

            @Override
            public void onError(Throwable e) {
                // An unresolved host is reported as a null error object; any other exception
                // becomes code "404" carrying the exception message.
                if ( e instanceof UnknownHostException ){
                    listener.onFailed(null);
                }else{
                    listener.onFailed( new BaseResponse("404", e.getMessage() ) );
                }
            }

            @Override
            public void onNext(Response<LoginResponse> loginResponse) {
                if (loginResponse.isSuccessful()) {
                    listener.onComplected(loginResponse.body());
                } else {
                    // For example, a 401 reply reaches the listener as BaseResponse("401", its
                    // reason phrase).
                    listener.onFailed(new BaseResponse(loginResponse.code() + "",loginResponse.message()));
                }
            }

        });

    }
}
