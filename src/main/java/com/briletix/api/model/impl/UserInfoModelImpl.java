/*
 * Fetches user info and reports it to a listener. The parameterless request runs on the RxJava IO
 * scheduler, and callbacks run on the Android main thread. HTTP replies of every status arrive in
 * onNext, transport exceptions in onError, and onCompleted only logs.
 */
package com.briletix.api.model.impl;

import android.util.Log;

import com.briletix.api.ApiCompleteListener;
import com.briletix.api.common.ServiceFactory;
import com.briletix.api.common.service.UserInfoService;
import com.briletix.api.model.UserInfoModel;
import com.briletix.bean.http.BaseResponse;
import com.briletix.bean.http.StudentResponse;

import java.net.UnknownHostException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoModelImpl implements UserInfoModel{

    @Override
    public void getUserInfo(final ApiCompleteListener listener) {
        // The service is obtained anew on each call, and no fields are sent.
        UserInfoService userInfoService= ServiceFactory.createService("https://app.api.sample-service.example/",UserInfoService.class);
        Observable<Response<StudentResponse>> observable=userInfoService.getUserInfo();

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<StudentResponse>>() {
            @Override
            public void onCompleted() {

                Log.d("aaaa","----------");

            }

            @Override
            public void onError(Throwable e) {
                // Unresolved hosts produce onFailed(null); anything else produces a "404"
                // BaseResponse carrying the exception message.
                if ( e instanceof UnknownHostException ){
                    listener.onFailed(null);
                }else{
                    listener.onFailed( new BaseResponse("404", e.getMessage() ) );
                }
            }

            @Override
            public void onNext(Response<StudentResponse> loginResponse) {
                // On 2xx the StudentResponse body goes to onComplected; otherwise onFailed gets
                // the status as text and the reason phrase.
                if (loginResponse.isSuccessful()) {
                    listener.onComplected(loginResponse.body());
                } else {
                    listener.onFailed(new BaseResponse(loginResponse.code() + "",loginResponse.message()));
                }
            }

        });

    }
}
