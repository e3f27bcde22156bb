/*
 * An empty Serializable type with no fields or methods.
 */
package com.briletix.sdpc.bean.entity;

import java.io.Serializable;

public class ErrorCollectObjectiveEntity implements Serializable {
}
