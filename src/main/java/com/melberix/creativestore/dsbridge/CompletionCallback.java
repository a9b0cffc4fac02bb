/*
 * Completion handler finished by complete(), with or without a result.
 */
package com.melberix.creativestore.dsbridge;

public interface CompletionCallback<T> extends CompletionHandler<T> {

    void complete();

    void complete(T result);

}
