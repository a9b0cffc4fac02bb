/*
 * Generic class with no members; CmaoHttpRuntimeException.sucess only checks an instance for null.
 */
package com.melberix.creativecenter.http;

public class HttpResultHolder<T> {
}
