/*
 * Wraps a map from string keys to ProcedureVO entries. The map is null until set and is returned
 * as the same reference.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class ProceduresVO extends BaseJsonBean implements Serializable {

    private Map<String, ProcedureVO> procedure_dict;

    public Map<String, ProcedureVO> getProcedure_dict() {
        return procedure_dict;
    }

    public void setProcedure_dict(Map<String, ProcedureVO> procedure_dict) {
        this.procedure_dict = procedure_dict;
    }
}
