/*
 * Retrofit declaration of a paged student list request; token, page and pageSize are posted as
 * form fields, with the two integers sent as decimal text.
 */
package com.briletix.api.common.service;

import com.briletix.bean.http.StudentListResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface StudentService {

    @FormUrlEncoded
    @POST("student/getStudentList")
    Observable<Response<StudentListResponse>> getStudentList(@Field("token") String token, @Field("page") int page, @Field("pageSize") int pageSize);


}
