package com.briletix.sdpc.bean.entity;

/**
 * 试达卷库试卷实体类: the same fields as ExamEntity.
 */
public class ShiDaEntity extends ExamEntity {

}
