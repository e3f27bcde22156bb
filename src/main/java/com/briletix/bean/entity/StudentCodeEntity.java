package com.briletix.bean.entity;

/**
 * Describle: 我的学籍码实体类
 */

public class StudentCodeEntity {
}
