package com.melberix.creativecenter.event;

/**
 * Event no one posts: it gives classes that register with EventBus only to be told about nothing a
 * subscriber method.
 */
public class HolderEvent {
}
