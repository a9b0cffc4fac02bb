/*
 * Declares EventManager as an empty class with no members or behavior.
 */
package com.melberix.creativecenter.event

class EventManager
