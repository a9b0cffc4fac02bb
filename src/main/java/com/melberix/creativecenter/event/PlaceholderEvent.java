/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.melberix.creativecenter.event;

public class PlaceholderEvent {
}
