/*
 * Paged student list fetch reported through the listener, plus a cancel hook.
 */
package com.briletix.api.model;

import com.briletix.api.ApiCompleteListener;

public interface StudentModel {

    void getStudentList(String token,int page,int pageSize , ApiCompleteListener apiCompleteListener);

    void cancel();

}
