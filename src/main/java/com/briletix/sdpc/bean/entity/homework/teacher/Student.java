package com.briletix.sdpc.bean.entity.homework.teacher;

/**
 * 作业中的学生 (rows are placeholders for now).
 */
public class Student {

}
