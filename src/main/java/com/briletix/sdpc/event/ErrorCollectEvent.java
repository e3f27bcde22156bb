/*
 * Carries one public int, isCollect, which defaults to zero.
 */
package com.briletix.sdpc.event;

public class ErrorCollectEvent {
    public int isCollect;
}
