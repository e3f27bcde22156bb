/*
 * Carries one public name string, which is null unless assigned.
 */
package com.briletix.sdpc.event;

public class UserInfoChangedEvent {
    public String name;
}
