package com.melberix.toolssdk.dsbridge;

/**
 * 完成回调函数
 *
 * @param <T> 参数类型
 */
public interface CompletionCallback<T> {

    /**
     * 完成回调函数
     *
     * @param obj 参数值
     */
    void complete(T obj);
}
