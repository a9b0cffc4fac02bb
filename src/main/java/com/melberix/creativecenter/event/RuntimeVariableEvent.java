/*
 * Pairs a string key with a GetRuntimeVaribleMsg payload; both fields are public and set by the
 * constructor.
 */
package com.melberix.creativecenter.event;

import com.melberix.creativestore.bean.GetRuntimeVaribleMsg;

public class RuntimeVariableEvent {
    public String key;
    public GetRuntimeVaribleMsg variableMsg;

    public RuntimeVariableEvent(String key, GetRuntimeVaribleMsg variableMsg) {
        this.key = key;
        this.variableMsg = variableMsg;
    }
}
