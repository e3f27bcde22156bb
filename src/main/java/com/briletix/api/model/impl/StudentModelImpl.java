/*
 * Fetches one page of the student list through a Retrofit service and reports it to a listener.
 * The request runs on the RxJava IO scheduler and the listener is called on the Android main
 * thread. Each call builds its own service and subscription and keeps neither.
 */
package com.briletix.api.model.impl;

import android.util.Log;

import com.briletix.api.ApiCompleteListener;
import com.briletix.api.common.ServiceFactory;
import com.briletix.api.common.service.StudentService;
import com.briletix.api.model.StudentModel;
import com.briletix.bean.http.BaseResponse;
import com.briletix.bean.http.StudentListResponse;

import java.net.UnknownHostException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentModelImpl implements StudentModel {

    @Override
    public void getStudentList(String token, int page, int pageSize, final ApiCompleteListener listener) {
        StudentService studentService = ServiceFactory.createService("https://app.api.sample-service.example/", StudentService.class);
        // page and pageSize pass through unchecked; for example page 2 with pageSize 20 is posted
        // as "2" and "20".
        Observable<Response<StudentListResponse>> observable = studentService.getStudentList(token, page, pageSize);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<StudentListResponse>>() {
            @Override
            public void onCompleted() {

                Log.d("aaaa", "----------");

            }

            @Override
            public void onError(Throwable e) {
                // A DNS failure is reported as onFailed(null); other exceptions as code "404" with
                // their message.
                if (e instanceof UnknownHostException) {
                    listener.onFailed(null);
                } else {
                    listener.onFailed(new BaseResponse("404", e.getMessage()));
                }
            }

            @Override
            public void onNext(Response<StudentListResponse> studentListResponse) {
                if (studentListResponse.isSuccessful()) {
                    listener.onComplected(studentListResponse.body());
                } else {
                    // A non-2xx reply such as 403 becomes BaseResponse("403", reason phrase)
                    // rather than an error callback.
                    listener.onFailed(new BaseResponse(studentListResponse.code() + "", studentListResponse.message()));
                }
            }

        });
    }

    @Override
    public void cancel() {

    }


}
