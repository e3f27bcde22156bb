/*
 * Callback pair receiving a successful response body or a failure description.
 */
package com.briletix.api;

import com.briletix.bean.http.BaseResponse;

public interface ApiCompleteListener {
    void onComplected(Object object);
    void onFailed(BaseResponse errorResponse);
}
