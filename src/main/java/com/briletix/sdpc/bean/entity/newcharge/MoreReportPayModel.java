package com.briletix.sdpc.bean.entity.newcharge;

/**
 * 多报告购买信息
 */
public class MoreReportPayModel {

}
