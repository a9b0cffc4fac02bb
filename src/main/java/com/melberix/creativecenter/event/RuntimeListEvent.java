/*
 * Pairs a string key with a GetRuntimeListMsg payload in two public fields assigned by the
 * constructor.
 */
package com.melberix.creativecenter.event;

import com.melberix.creativestore.bean.GetRuntimeListMsg;

public class RuntimeListEvent {
    public String key;
    public GetRuntimeListMsg listMsg;

    public RuntimeListEvent(String key, GetRuntimeListMsg listMsg) {
        this.key = key;
        this.listMsg = listMsg;
    }
}
