package com.briletix.sdpc.event;

/**
 * Declares an empty class with no fields, so instances carry no data.
 */
public class HomeTestChangedEvent {
}
