/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.briletix.sdpc.bean.entity;

public class StudentCodeEntity {
}
