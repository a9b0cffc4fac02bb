package com.melberix.toolssdk.dsbridge;

/**
 * 获取返回值回调函数
 *
 * @param <T> 参数类型
 */
public interface ReturnValueCallback<T> {

    /**
     * 获取返回值回调函数
     *
     * @param obj 参数值
     */
    void onValue(T obj);
}
