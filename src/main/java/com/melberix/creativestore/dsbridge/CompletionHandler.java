package com.melberix.creativestore.dsbridge;

/**
 * How a bridge method answers the page later: with no value or with one.
 */
public interface CompletionHandler<T> {

    void complete();

    void complete(T result);
}
