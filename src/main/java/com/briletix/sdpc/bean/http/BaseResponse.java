package com.briletix.sdpc.bean.http;

/**
 * Common base of the reply beans.
 */
public class BaseResponse {

}
