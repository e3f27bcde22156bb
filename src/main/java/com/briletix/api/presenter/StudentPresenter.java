/*
 * Declares a paged student-list request that takes a token, a page and a page size.
 */
package com.briletix.api.presenter;

/**
 * Describle: 我的Presenter层接口,在逻辑层中定义逻辑接口
 */

public interface StudentPresenter {
    void getStudents(String token, int page, int pageSize);
}
