/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.briletix.sdpc.bean.entity.homework.teacher;

public class PassWorkModel {
}
