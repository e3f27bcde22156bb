/*
 * Declares an empty class with no fields, so instances carry no data.
 */
package com.briletix.sdpc.event;

public class ZfbEvent {
}
