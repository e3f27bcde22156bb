package com.briletix.sdpc.bean.http;

/**
 * 用于获取试卷的实体信息
 */

public class TestPaperResponse extends BaseResponse {
}
