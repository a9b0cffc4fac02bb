/*
 * Holds a map from string keys to VariableVO entries, read and replaced as a whole through its
 * getter and setter.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class VariablesVO extends BaseJsonBean implements Serializable {
    private Map<String, VariableVO> variable_dict;

    public Map<String, VariableVO> getVariable_dict() {
        return variable_dict;
    }

    public void setVariable_dict(Map<String, VariableVO> variable_dict) {
        this.variable_dict = variable_dict;
    }
}
